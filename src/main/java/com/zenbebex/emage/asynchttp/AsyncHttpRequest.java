/*
 * Carries one request's URL, form pairs, timeouts and callback. The fields are package-private, so
 * only asynchttp classes read them.
 */
package com.zenbebex.emage.asynchttp;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A form POST to url, read by AsyncHttpRunnable. Timeouts are in milliseconds.
 */
public class AsyncHttpRequest {
    String url;
    /**
     * No constructor changes this, so every request is a POST.
     */
    int httpMethod = AsyncHttpMethod.POST;
    List<NameValuePair> postParameters;
    /**
     * 15000 ms gives 15 seconds to connect and 15 more to wait for data.
     */
    int timeoutConnection = 15000;
    int timeoutSocket = 15000;
    AsyncHttpCallBack asyncHttpCallBack;

    public AsyncHttpRequest(String url, List<NameValuePair> postParameters,
            AsyncHttpCallBack asyncHttpCallBack) {
        this.url = url;
        this.postParameters = postParameters;
        this.asyncHttpCallBack = asyncHttpCallBack;
    }
}
