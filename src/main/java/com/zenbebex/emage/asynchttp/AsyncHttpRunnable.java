/*
 * Runs one request on a pool thread with the Apache HTTP client and hands the outcome back through
 * Android's Handler messaging. run builds a GET or POST from the request's url, method, timeouts
 * and form parameters, executes it, and posts a message whose what is the status code and whose
 * obj is the body text. Failures post 400 with no body. handleMessage turns that message into an
 * AsyncHttpResponse and calls the request's callback on the Handler's thread.
 */
package com.zenbebex.emage.asynchttp;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class AsyncHttpRunnable extends Handler implements Runnable
{

  AsyncHttpRequest asyncHttpRequest;
  
  public AsyncHttpRunnable(AsyncHttpRequest asyncHttpRequest)
  {
    this.asyncHttpRequest = asyncHttpRequest;
  }

  @Override
  public void run()
  {
    if(asyncHttpRequest == null)
    {
      sendEmptyMessage(HttpURLConnection.HTTP_BAD_REQUEST);
    } else {

      HttpRequestBase httpRequest = null;
      
      // Both timeouts are in milliseconds for HttpConnectionParams, where 0 means no timeout.
      HttpParams httpParameters = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(httpParameters, asyncHttpRequest.timeoutConnection);
      HttpConnectionParams.setSoTimeout(httpParameters, asyncHttpRequest.timeoutSocket);
      
      HttpClient httpClient = new DefaultHttpClient(httpParameters);
      
      try {
        
        // Prepare a request object  
        switch(asyncHttpRequest.httpMethod)
        {
          case AsyncHttpMethod.GET:
            httpRequest = new HttpGet(asyncHttpRequest.url);
            break;
          case AsyncHttpMethod.POST:
            httpRequest = new HttpPost(asyncHttpRequest.url);
            ((HttpPost)(httpRequest)).setEntity(new UrlEncodedFormEntity(asyncHttpRequest.postParameters, "utf-8"));
            break;
          // Other methods build no request and are reported as 400.
          default:
            // Returning inside the try still runs the finally, so this client's connection manager
            // is shut down.
            sendEmptyMessage(HttpURLConnection.HTTP_BAD_REQUEST);
            return;
        }
        
        // Execute the request  
        HttpResponse response;  
        // Blocks this pool thread until a reply arrives or a timeout throws; on success the status
        // code and UTF-8 body text go into one message.
        response = httpClient.execute(httpRequest);
        
        // Get the response  
        obtainMessage(response.getStatusLine().getStatusCode(), EntityUtils.toString(response.getEntity(), "utf-8")).sendToTarget();
        
      } catch (ClientProtocolException e) {
        e.printStackTrace();
        // Protocol and I/O errors, timeouts included, are reported as 400 with a null body, the
        // same as a real 400 from the server.
        sendEmptyMessage(HttpURLConnection.HTTP_BAD_REQUEST);
      } catch (IOException e) {
        e.printStackTrace();
        sendEmptyMessage(HttpURLConnection.HTTP_BAD_REQUEST);
      } finally {
        // Each run creates its own client, so it is shut down here on every path to release its
        // connections.
        httpClient.getConnectionManager().shutdown();
      }
      
    }
  }
  
  /**
   * Runs on the Looper of the thread that constructed this runnable, not on the pool thread.
   */
  @Override
  public void handleMessage(Message msg)
  {
    AsyncHttpResponse asyncHttpResponse = new AsyncHttpResponse();
    asyncHttpResponse.statusCode = msg.what;
    // Messages from sendEmptyMessage carry no obj, so response stays null for them.
    if(msg.obj != null)
    {
      asyncHttpResponse.response = (String) msg.obj;
    }
    asyncHttpRequest.asyncHttpCallBack.onResponse(asyncHttpResponse);
  }

}
