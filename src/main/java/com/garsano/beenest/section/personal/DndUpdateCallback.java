package com.garsano.beenest.section.personal;

import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.UserConfig;

/**
 * The do-not-disturb choice is saved on the server, and then kept as the user's.
 */
class DndUpdateCallback implements RequestCallBack {

	private final SetActivity host;

	DndUpdateCallback(SetActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// Stored locally only after the server accepts it, so a failure leaves the local setting
		// as it was. dndState is read now, so it must still hold the value that was sent.
		UserConfig.getInstance().setIsExcuse(host.dndState == 1, host);
	}

	@Override
	public void onFailure(int code, Object obj) {
	}

	@Override
	public void onNetworkError() {
	}
}
