// Stand-in for the xUtils 2 HTTP client, not the real library: the name/value pairs of a request, sent by
// HttpHandler as a form-encoded UTF-8 body (POST) or as a query string (GET).
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    /** "a=1&b=x%20y"; a null value is sent as an empty one. */
    String encode() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : bodyParams) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=');
            sb.append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
        }
        return sb.toString();
    }
}
