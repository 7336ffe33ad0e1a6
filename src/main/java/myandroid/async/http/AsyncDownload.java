/*
 * Streams an HTTP response body into a file, reporting progress as a percentage in RUNNING ticks
 * and ending with a FINISHED tick. setHttpRequest must run first. stop may be called from another
 * thread, hence the volatile flag. It makes the loop close both streams, delete the partial file
 * and return without a FINISHED tick.
 */
package myandroid.async.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import myandroid.async.AsyncStatus;
import myandroid.async.AsyncTask;

import myjava.http.HttpExecutor;
import myjava.http.HttpRequest;
import myjava.http.HttpResponse;

public class AsyncDownload extends AsyncTask<HttpResponse<Float>>
{
	HttpExecutor<Float> httpExecutor;
	File outputFile;
	volatile boolean stop=false;
	
	public AsyncDownload()
	{
	}
	

	public void setHttpRequest(HttpRequest httpRequest,File outputFile)
	{
		httpExecutor = new HttpExecutor<Float>(httpRequest);
		setId(httpRequest.getId());
		this.outputFile=outputFile;
	}

	@Override
	public void run()
	{
		// Clears a stop request left over from before this run, so the new download is not
		// cancelled at once.
		if(stop)stop=false;
		HttpResponse<Float> httpResponse = httpExecutor.execute();
		float contentLength = httpResponse.getConnection().getContentLength();
		float loadingLength = 0;
		byte[] buffer = new byte[4096];
		
		try
		{
			FileOutputStream out = new FileOutputStream(outputFile);
			InputStream is = httpResponse.getInputStream();
			int bytesRead;
			float percent = 0;
			
			while ((bytesRead = is.read(buffer)) != -1 )
			{
				out.write(buffer,0, bytesRead);
		    	loadingLength+=bytesRead;
		    	
		    	// For example, 1024 bytes read of a 4096-byte body gives 25.0. Float division
		    	// keeps fractional percentages.
		    	httpResponse.setResponseObj((loadingLength / contentLength) * 100);
		    	
		    	// report progress only when the percentage changed
		    	if(percent != httpResponse.getResponseObj())
				{
		    		tick(AsyncStatus.RUNNING, httpResponse);
		    		percent = httpResponse.getResponseObj();
				}
		    	
		    	if(stop)
				{
		    		out.close();
		    		is.close();
		    		outputFile.delete();
		    		stop=false;
					return;
				}
		    }
			
			out.flush();
			out.close();
			is.close();
			tick(AsyncStatus.FINISHED, httpResponse);
		} catch (IOException e)
		{
			e.printStackTrace();
			tick(AsyncStatus.FINISHED, httpResponse);
		}
	}
	
	public void stop()
	{
		stop=true;
	}
}
