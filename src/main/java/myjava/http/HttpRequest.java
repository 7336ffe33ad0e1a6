package myjava.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What HttpCreator opens: a GET with no headers and no body unless set otherwise. Any method
 * other than GET without a body sends an empty one.
 */
public class HttpRequest {
    int id;
    String url;
    String httpMethod = "GET";
    Map<String, String> httpHeaders = new LinkedHashMap<>();
    /**
     * Connect timeout in milliseconds; 0 waits without limit.
     */
    int timeout = 10000;
    String body;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public void addHttpHeader(String key, String value) {
        httpHeaders.put(key, value);
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
