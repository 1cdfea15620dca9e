/*
 * Low-level callback that HttpUtils.postNoRepeat fires with the raw response text.
 */
package com.garsano.beenest.general.http;

public abstract class HttpCallback {

	public abstract void onSuccess(String content);

	public abstract void onNetworkError(String content);

	public abstract void onProgress(int bytesWritten, int totalSize);

}
