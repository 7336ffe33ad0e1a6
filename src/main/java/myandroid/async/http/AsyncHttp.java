/*
 * Runs an HTTP request and hands the raw response stream to the receiver as the response object,
 * in a single FINISHED tick. Before that tick it logs the request and the response code.
 * setRequest must run before run, and it copies the request id onto the task.
 */
package myandroid.async.http;

import java.io.InputStream;

import myandroid.async.AsyncStatus;
import myandroid.async.AsyncTask;
import myandroid.tools.Develop;

import myjava.http.HttpExecutor;
import myjava.http.HttpRequest;
import myjava.http.HttpResponse;

public class AsyncHttp extends AsyncTask<HttpResponse<InputStream>>
{
	HttpExecutor<InputStream> httpExecutor;
	
	public void setRequest(HttpRequest httpRequest)
	{
		httpExecutor=new HttpExecutor<InputStream>(httpRequest);
		setId(httpRequest.getId());
	}
	
	@Override
	public void run()
	{
		HttpResponse<InputStream> httpResponse = httpExecutor.execute();
		// The stream is neither read nor closed here; the receiver of the FINISHED tick is left to
		// consume it.
		httpResponse.setResponseObj(httpResponse.getInputStream());
		
		Develop.v(this, "asyncId:");
		Develop.i(this, getId());
		Develop.v(this, "url:");
		Develop.i(this, httpExecutor.getHttpRequest().getUrl());
		Develop.v(this, "httpmethod:");
		Develop.i(this, httpExecutor.getHttpRequest().getHttpMethod());
		Develop.v(this, "httpHeaders:");
		for(String key:httpExecutor.getHttpRequest().getHttpHeaders().keySet())
			Develop.i(this, httpExecutor.getHttpRequest().getHttpHeaders().get(key));
		Develop.v(this, "timeout:");
		Develop.i(this, httpExecutor.getHttpRequest().getTimeout());
		Develop.v(this, "resquestBody:");
		Develop.i(this, httpExecutor.getHttpRequest().getBody());
		Develop.v(this, "responseCode:");
		Develop.i(this, httpResponse.getResponseCode());
		
		tick(AsyncStatus.FINISHED, httpResponse);
	}
}
