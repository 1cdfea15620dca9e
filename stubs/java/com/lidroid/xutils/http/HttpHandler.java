// Stand-in for xUtils 2's HttpHandler (lidroid xutils, not served): the running request; cancel() stops it
// and no callback follows.
package com.lidroid.xutils.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> {
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Opens the connection of this request (used by HttpUtils). */
    public HttpURLConnection open(String url, int timeout) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        connection = c;
        return c;
    }
}
