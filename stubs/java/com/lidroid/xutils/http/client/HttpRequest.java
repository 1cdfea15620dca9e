// Stand-in for xUtils 2's HttpRequest (lidroid xutils, not served): only its HttpMethod.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
