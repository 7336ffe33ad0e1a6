/*
 * Holds the fixed pool that AsyncHttpExecutor submits requests to; at most 50 run at once and the
 * rest queue.
 */
package com.zenbebex.emage.asynchttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AsyncHttpPool
{

  static ExecutorService executorService = Executors.newFixedThreadPool(50); 
  
}
