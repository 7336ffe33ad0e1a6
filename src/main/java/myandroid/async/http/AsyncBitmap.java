/*
 * Downloads an image as an async task. setRequest builds the executor and copies the request's id
 * onto the task. run then decodes the response stream with BitmapFactory and reports the response,
 * with the bitmap attached, in a single FINISHED tick.
 */
package myandroid.async.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import myandroid.async.AsyncStatus;
import myandroid.async.AsyncTask;

import myjava.http.HttpExecutor;
import myjava.http.HttpRequest;
import myjava.http.HttpResponse;

public class AsyncBitmap extends AsyncTask<HttpResponse<Bitmap>>
{
	HttpExecutor<Bitmap> httpExecutor;

	public void setRequest(HttpRequest httpRequest)
	{
		httpExecutor = new HttpExecutor<Bitmap>(httpRequest);
		setId(httpRequest.getId());
	}

	@Override
	public void run()
	{
		HttpResponse<Bitmap> httpResponse = httpExecutor.execute();
		httpResponse.setResponseObj(BitmapFactory.decodeStream(httpResponse.getInputStream()));
		tick(AsyncStatus.FINISHED, httpResponse);
	}
	
	
}
