/*
 * Wraps each request in an AsyncHttpRunnable and submits it to the shared pool, so execute returns
 * at once and the callback fires later.
 */
package com.zenbebex.emage.asynchttp;

public class AsyncHttpExecutor
{

  
  public AsyncHttpExecutor()
  {
    
  }
  
  public void execute(AsyncHttpRequest asyncHttpRequest)
  {
    // The runnable is a Handler built on the calling thread, so that thread's Looper is where the
    // callback runs.
    AsyncHttpRunnable asyncHttpRunnable = new AsyncHttpRunnable(asyncHttpRequest);
    AsyncHttpPool.executorService.execute(asyncHttpRunnable);
  }
  
}
