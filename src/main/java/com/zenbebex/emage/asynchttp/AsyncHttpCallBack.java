/*
 * Receives the result of an asynchronous request once AsyncHttpRunnable's handler has built an
 * AsyncHttpResponse.
 */
package com.zenbebex.emage.asynchttp;

public interface AsyncHttpCallBack
{
  abstract void onResponse(AsyncHttpResponse asyncHttpResponse);
  
}
