/*
 * Converts between a parameter map and a URL-encoded string of the form k1=v1&k2=v2.
 */
package myjava.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpParams {

    /**
     * Skips null keys and turns null values into "key=". Pair order follows the map's key
     * iteration. For example, {a=1, b="x y"} gives "a=1&b=x+y", and a null or empty map gives "".
     */
    public static String convert(Map<String, Object> params) {
        String returnObj = "";
        if (params != null) {
            for (String key : params.keySet()) {
                if (key == null) continue;
                try {
                    returnObj += ("&" + URLEncoder.encode(key, "UTF-8") + "=");
                    Object value = params.get(key);
                    returnObj += (value == null ? "" : URLEncoder.encode(params.get(key).toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Every pair was prefixed with '&', so the leading one is cut off.
            returnObj = returnObj.startsWith("&") ? returnObj.substring(1, returnObj.length()) : returnObj;
        }
        return returnObj;
    }

    /**
     * Does not URL-decode, and keeps values as strings. A pair is dropped unless splitting on '='
     * yields exactly two parts, so "a", "a=" and "a=b=c" all vanish. A repeated key keeps its last
     * value. A null source gives an empty map.
     */
    public static Map<String, Object> convert(String source) {
        Map<String, Object> params = new HashMap<>();
        if (source != null) {
            String[] keyValue = source.split("&");
            if (keyValue != null) {
                for (String s : keyValue) {
                    String[] kvv = s.split("=");
                    if (kvv.length == 2) {
                        params.put(kvv[0], kvv[1]);
                    }
                }
            }
        }
        return params;
    }
}
