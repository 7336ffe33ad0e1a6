/*
 * Runs a file copy as an async task. The constructor registers this task as the FileCopy's
 * callback, so each onTick from the copy is forwarded as a RUNNING tick, and run ends with one
 * FINISHED tick carrying the executor's response.
 */
package myandroid.async.file;

import myandroid.async.AsyncStatus;
import myandroid.async.AsyncTask;

import myjava.file.FileCallback;
import myjava.file.FileCopy;
import myjava.file.FileExecutor;
import myjava.file.FileRequest;
import myjava.file.FileResponse;

public class AsyncCopy extends AsyncTask<FileResponse> implements FileCallback
{
	FileExecutor fileExecutor;
	
	public AsyncCopy(FileRequest fileRequest)
	{
		FileCopy fileCopy=new FileCopy();
		fileCopy.setFileCallback(this);
		fileExecutor=new FileExecutor(fileRequest,fileCopy);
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
