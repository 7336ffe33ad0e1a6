/*
 * Runs a FileUnZip through a FileExecutor as an async task. setFileRequest must come before run
 * because the executor is only created there. Each callback tick from the unzip is reported as
 * RUNNING, and the executor's final response as FINISHED.
 */
package myandroid.async.file;

import myandroid.async.AsyncStatus;
import myandroid.async.AsyncTask;

import myjava.file.FileCallback;
import myjava.file.FileExecutor;
import myjava.file.FileRequest;
import myjava.file.FileResponse;
import myjava.file.FileUnZip;

public class AsyncUnZip extends AsyncTask<FileResponse> implements FileCallback
{
	FileExecutor fileExecutor;
	FileUnZip fileUnZip;
	
	public AsyncUnZip()
	{
		fileUnZip=new FileUnZip();
	}
	
	public void setFileRequest(FileRequest fileRequest)
	{
		fileUnZip.setFileCallback(this);
		fileExecutor=new FileExecutor(fileRequest,fileUnZip);
	}
	
	@Override
	public void run()
	{
		FileResponse fileResponse=fileExecutor.execute();
		tick(AsyncStatus.FINISHED, fileResponse);
	}
	
	@Override
	public void onTick(FileResponse fileResponse)
	{
		tick(AsyncStatus.RUNNING, fileResponse);
	}
}
