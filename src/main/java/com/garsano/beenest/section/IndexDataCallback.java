package com.garsano.beenest.section;

import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.SharedPreUtils;

/**
 * Keeps the home page data of the located city ("index_info"), which the home page shows until its own load
 * is in.
 */
class IndexDataCallback implements RequestCallBack {

	private final IntroActivity host;

	IndexDataCallback(IntroActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// Stores the raw content string. A failure or network error keeps whatever was saved
		// before.
		SharedPreUtils.putString("index_info", ((EntityString) obj).getContent(), host);
	}

	/**
	 * Errors are dropped; the home page falls back to its own load.
	 */
	@Override
	public void onFailure(int code, Object obj) {
	}

	@Override
	public void onNetworkError() {
	}
}
