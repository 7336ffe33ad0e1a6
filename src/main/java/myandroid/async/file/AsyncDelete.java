/*
 * Runs a file delete as an async task. The request arrives through setFileRequest, not the
 * constructor, so it must be called before run, since only it creates the executor. Progress from
 * the FileDelete callback becomes RUNNING ticks, and run's result becomes one FINISHED tick.
 */
package myandroid.async.file;

import myandroid.async.AsyncStatus;
import myandroid.async.AsyncTask;

import myjava.file.FileCallback;
import myjava.file.FileDelete;
import myjava.file.FileExecutor;
import myjava.file.FileRequest;
import myjava.file.FileResponse;

public class AsyncDelete extends AsyncTask<FileResponse> implements FileCallback
{
	FileExecutor fileExecutor;
	FileDelete fileDelete;
	
	public AsyncDelete()
	{
		fileDelete=new FileDelete();
	}
	
	public void setFileRequest(FileRequest fileRequest)
	{
		fileDelete.setFileCallback(this);
		fileExecutor=new FileExecutor(fileRequest,fileDelete);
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
