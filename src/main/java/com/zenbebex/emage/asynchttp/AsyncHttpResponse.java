/*
 * Result handed to callbacks; its fields are package-private so handleMessage can fill them, and
 * they default to 404 with a null body.
 */
package com.zenbebex.emage.asynchttp;

import java.net.HttpURLConnection;

public class AsyncHttpResponse
{

  int statusCode = HttpURLConnection.HTTP_NOT_FOUND;
  String response = null;
  
  public int getStatusCode()
  {
    return statusCode;
  }
  
  public String getResponse()
  {
    return response;
  }
  
}
