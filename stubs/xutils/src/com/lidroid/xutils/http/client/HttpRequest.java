// Stand-in for the xUtils 2 HTTP client, not the real library: only the request method names the app passes to HttpUtils.send.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
