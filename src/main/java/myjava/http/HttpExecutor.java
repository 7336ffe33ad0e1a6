/*
 * Runs a request in one step: HttpCreator builds the connection and HttpResponse wraps it. R only
 * types an object the caller may attach to the response later.
 */
package myjava.http;

import java.net.HttpURLConnection;

public class HttpExecutor<R> {
    HttpRequest httpRequest;

    public HttpExecutor(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    public HttpRequest getHttpRequest() {
        return httpRequest;
    }

    public HttpResponse<R> execute() {
        HttpURLConnection connection = new HttpCreator(httpRequest).create();
        return new HttpResponse<>(connection);
    }
}
