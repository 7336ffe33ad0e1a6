/*
 * Fetches an HTTP response and reads its whole body as a UTF-8 string, which it stores as the
 * response object. It then logs the request's URL, method, header values, timeout and body, with
 * the response code and text, before one FINISHED tick. setHttpRequest must be called first; it
 * also gives the task the request's id.
 */
package myandroid.async.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import myandroid.async.AsyncStatus;
import myandroid.async.AsyncTask;
import myandroid.tools.Develop;

import myjava.http.HttpExecutor;
import myjava.http.HttpRequest;
import myjava.http.HttpResponse;

public class AsyncHtml extends AsyncTask<HttpResponse<String>>
{
	HttpExecutor<String> httpExecutor;

	public void setHttpRequest(HttpRequest httpRequest)
	{
		httpExecutor = new HttpExecutor<String>(httpRequest);
		setId(httpRequest.getId());
	}

	@Override
	public void run()
	{
		HttpResponse<String> httpResponse = httpExecutor.execute();
		
		// Without a stream, no body is read and setResponseObj is not called.
		if (httpResponse.getInputStream() != null)
		{
			String strResult = null;
			try
			{
				strResult = getASCIIContentFromEntity(httpResponse.getInputStream());
				httpResponse.getInputStream().close();
			} catch (IllegalStateException e1)
			{
				e1.printStackTrace();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
			
			// An empty body is reported as null, the same as a read failure, so a receiver need
			// only test for null.
			if (strResult != null && strResult.equals(""))
			{
				strResult = null;
			}
			
			httpResponse.setResponseObj(strResult);
		}
		
		Develop.v(this, "asyncTask id:");
		Develop.i(this, getId());
		Develop.v(this, "url:");
		Develop.i(this, httpExecutor.getHttpRequest().getUrl());
		Develop.v(this, "httpmethod:");
		Develop.i(this, httpExecutor.getHttpRequest().getHttpMethod());
		Develop.v(this, "httpHeaders:");
		// Only the header values are logged, not their names.
		for(String key:httpExecutor.getHttpRequest().getHttpHeaders().keySet())
			Develop.i(this, httpExecutor.getHttpRequest().getHttpHeaders().get(key));
		Develop.v(this, "timeout:");
		Develop.i(this, httpExecutor.getHttpRequest().getTimeout());
		Develop.v(this, "resquestBody:");
		Develop.i(this, httpExecutor.getHttpRequest().getBody());
		Develop.v(this, "responseCode:");
		Develop.i(this, httpResponse.getResponseCode());
		Develop.v(this, "responseBody:");
		Develop.i(this, httpResponse.getResponseObj());
		tick(AsyncStatus.FINISHED, httpResponse);
	}
	
	/**
	 * Reads until read returns 0 or -1, in chunks of up to 4096 bytes, then decodes all the bytes
	 * as UTF-8 at once, so a character split between chunks stays whole.
	 */
	protected String getASCIIContentFromEntity(InputStream is) throws IllegalStateException, IOException
	{
	     ByteArrayOutputStream out = new ByteArrayOutputStream();
		 // Starting at 1 makes the loop read at least once.
		 int n =1;
		    while (n>0) {
		            // A fresh buffer is allocated each pass; only its first n bytes are copied
		            // out.
		            byte[] b = new byte[4096];
		            n =  is.read(b);
	
		            if (n>0) out.write(b, 0, n);
		    }
	
		    return out.toString("utf-8");
	}
}
