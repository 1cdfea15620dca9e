package com.garsano.beenest.general.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashSet;
import java.util.Set;

import cz.msebera.android.httpclient.Header;

/**
 * Form POSTs over android-async-http; the callback runs on the thread that posted (the main
 * thread). postNoRepeat drops a request while the same URL with the same params is in flight.
 */
public class HttpUtils {

	private static final AsyncHttpClient client = new AsyncHttpClient();
	private static final Set<String> inFlight = new HashSet<String>();

	static {
		client.setTimeout(20 * 1000);
	}

	public static void postNoRepeat(Context context, String url, RequestParams params, boolean allowRepeat,
			final HttpCallback callback) {
		final String key = url + "?" + params;
		if (!allowRepeat && !inFlight.add(key)) {
			return;
		}
		client.post(context, url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				inFlight.remove(key);
				callback.onSuccess(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				inFlight.remove(key);
				callback.onNetworkError(responseString != null ? responseString : String.valueOf(throwable));
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				callback.onProgress((int) bytesWritten, (int) totalSize);
			}
		});
	}
}
