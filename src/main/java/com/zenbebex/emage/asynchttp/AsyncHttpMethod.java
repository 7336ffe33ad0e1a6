/*
 * Integer codes for HTTP methods that AsyncHttpRunnable switches on; it builds only GET and POST
 * there and reports every other code as 400.
 */
package com.zenbebex.emage.asynchttp;

public class AsyncHttpMethod
{

  public static final int CONNECT = -1;
  public static final int DELETE = -2;
  public static final int GET = -3;
  public static final int HEAD = -4;
  public static final int OPTIONS = -5;
  public static final int POST = -6;
  public static final int PUT = -7;
  public static final int TRACE = -8;
  
}
