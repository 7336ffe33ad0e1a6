/*
 * Runs a file move as an async task. No callback is registered with the FileMove, so the only tick
 * is the FINISHED one run sends with the executor's response.
 */
package myandroid.async.file;

import myandroid.async.AsyncStatus;
import myandroid.async.AsyncTask;

import myjava.file.FileExecutor;
import myjava.file.FileMove;
import myjava.file.FileRequest;
import myjava.file.FileResponse;

public class AsyncMove extends AsyncTask<FileResponse>
{
	FileExecutor fileExecutor;
	
	public AsyncMove(FileRequest fileRequest)
	{
		fileExecutor=new FileExecutor(fileRequest,new FileMove());
	}
	
	@Override
	public void run()
	{
		FileResponse fileResponse=fileExecutor.execute();
		tick(AsyncStatus.FINISHED, fileResponse);
	}
	
}
