package com.garsano.beenest.general.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Form POSTs over android-async-http; the callback runs on the thread that posted (the main
 * thread). postNoRepeat sends no repeat of a request while the same URL with the same params is in
 * flight: the repeat's callback waits for that request's answer.
 */
public class HttpUtils {

	private static final AsyncHttpClient client = new AsyncHttpClient() {
		/**
		 * Each request gets its own context over the client's shared one: in the shared one, a request's interceptors
		 * could read the connection of another request in flight, which that one may have handed back already.
		 */
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler,
					context);
		}
	};
	/**
	 * Keyed by url + "?" + params; the list holds every callback waiting on that request's answer.
	 */
	private static final Map<String, List<HttpCallback>> inFlight = new HashMap<String, List<HttpCallback>>();

	static {
		// 20 seconds, in milliseconds.
		client.setTimeout(20 * 1000);
	}

	public static void postNoRepeat(Context context, String url, RequestParams params, boolean allowRepeat,
			final HttpCallback callback) {
		// RequestParams prints as its encoded pairs, so equal params give equal keys, e.g.
		// "u?id=3".
		final String key = url + "?" + params;
		// With allowRepeat true a new request is always sent, and its list takes the key's place.
		if (!allowRepeat && inFlight.containsKey(key)) {
			inFlight.get(key).add(callback);
			return;
		}
		final List<HttpCallback> callbacks = new ArrayList<HttpCallback>();
		callbacks.add(callback);
		inFlight.put(key, callbacks);
		client.post(context, url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Removed before the callbacks run, so a callback that posts the same request
				// again sends it anew.
				inFlight.remove(key);
				for (HttpCallback each : callbacks) {
					each.onSuccess(responseString);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				inFlight.remove(key);
				for (HttpCallback each : callbacks) {
					// Each waiter gets the server's body, or the exception's text when there is no
					// body.
					each.onNetworkError(responseString != null ? responseString : String.valueOf(throwable));
				}
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				// Progress goes to the first caller only, with the byte counts cut to int.
				callback.onProgress((int) bytesWritten, (int) totalSize);
			}
		});
	}
}
