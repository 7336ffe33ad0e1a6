/*
 * Builds an HttpURLConnection from an HttpRequest by setting the URL, method, headers and connect
 * timeout. Unless the request is a GET with no body, it then writes the body. Exceptions are
 * printed rather than thrown. The caller gets back whatever connection exists at that point, which
 * may be null or only partly set up.
 */
package myjava.http;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpCreator {

    HttpRequest httpRequest;

    public HttpCreator(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    public HttpURLConnection create() {
        HttpURLConnection connection = null;
        // A null request yields null without opening anything.
        if (httpRequest == null) return null;
        try {
            connection = (HttpURLConnection) new URL(httpRequest.url).openConnection();
            connection.setRequestMethod(httpRequest.httpMethod);
            // httpHeaders must not be null. Each entry becomes one request property.
            for (String key : httpRequest.httpHeaders.keySet()) {
                connection.setRequestProperty(key, httpRequest.httpHeaders.get(key));
            }
            connection.setConnectTimeout(httpRequest.timeout);
            connection.setDoOutput(true);
            // Only a GET without a body returns early. Any other request writes its body using the
            // platform default charset, or an empty body when it has none.
            if (connection.getRequestMethod().equals("GET") && httpRequest.body == null) return connection;
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            byte[] data = (httpRequest.body == null) ? new byte[0] : httpRequest.body.getBytes();
            out.write(data, 0, data.length);
            out.flush();
            out.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the URL was bad or opening failed, this is null. A failure while writing returns the
        // connection with its body incomplete.
        return connection;
    }
}
