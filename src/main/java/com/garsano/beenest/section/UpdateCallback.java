package com.garsano.beenest.section;

import com.garsano.beenest.general.config.AppConstants;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.a_util.model.EntityUpAPK;
import com.garsano.beenest.section.personal.model.InfoVersionEntity;

/**
 * Keeps the server's version for the home page: code 0 when it is newer than this app (an update is offered),
 * 2 when not.
 */
class UpdateCallback implements RequestCallBack {

	private final IntroActivity host;

	UpdateCallback(IntroActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		EntityUpAPK.Content content = ((EntityUpAPK) obj).getContent();
		InfoVersionEntity version = new InfoVersionEntity();
		version.url = content.getApkUrl();
		// Only a strictly higher server code offers an update. Server 12 against app 11 gives 0;
		// 11 against 11 gives 2. A non-numeric versionCode makes parseInt throw.
		version.code = Integer.parseInt(content.getVersionCode()) > StringUtils.getVersionCode(host) ? 0 : 2;
		AppConstants.versionInfo = version;
	}

	/**
	 * On failure or network error, versionInfo keeps its earlier value.
	 */
	@Override
	public void onFailure(int code, Object obj) {
	}

	@Override
	public void onNetworkError() {
	}
}
