/*
 * Wraps an opened connection. The constructor asks for the status code, which completes the
 * request, and then keeps the matching body stream. If the connection is null or an I/O error
 * occurs, the code stays -1 and the stream stays null. R holds a parsed result that the caller
 * sets.
 */
package myjava.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse<R> {

    protected long responseCode = -1;

    protected InputStream inputStream;

    protected HttpURLConnection connection;

    R r;

    public HttpResponse(HttpURLConnection connection) {
        if (connection != null) {
            this.connection = connection;
            try {
                responseCode = connection.getResponseCode();
                // Only code 200 reads the normal stream. Any other code, including other 2xx
                // codes, uses getErrorStream, which returns null when there is no error body.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                } else {
                    inputStream = connection.getErrorStream();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public long getResponseCode() {
        return responseCode;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public R getResponseObj() {
        return r;
    }

    public void setResponseObj(R r) {
        this.r = r;
    }
}
