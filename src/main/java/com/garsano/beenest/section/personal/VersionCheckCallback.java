/*
 * Compares the server's version code, parsed from a string, with this app's. When the server's is
 * higher, it wraps the apk address in an InfoVersionEntity and opens the update dialog with
 * forceUpdate 0. Otherwise it toasts that the app is current. Failures toast the server message or
 * a fixed network text.
 */
package com.garsano.beenest.section.personal;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.a_util.model.EntityUpAPK;
import com.garsano.beenest.section.personal.model.InfoVersionEntity;

/**
 * A version newer than this app is offered for download; otherwise the app is up to date.
 */
class VersionCheckCallback implements RequestCallBack {

	private final SetActivity host;

	VersionCheckCallback(SetActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		EntityUpAPK.Content content = ((EntityUpAPK) obj).getContent();
		// For example, server "12" against app 11 offers the update, while "11" against 11 does
		// not. A non-numeric code throws NumberFormatException here.
		if (Integer.parseInt(content.getVersionCode()) > StringUtils.getVersionCode(host)) {
			InfoVersionEntity version = new InfoVersionEntity();
			version.url = content.getApkUrl();
			// forceUpdate 0, so in UpdateCancelListener a cancel only closes the dialog and the
			// app keeps running.
			host.showUpdateDialog(0, version);
		} else {
			BdToastUtil.show("已是最新版本");
		}
	}

	@Override
	public void onFailure(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
	}

	@Override
	public void onNetworkError() {
		BdToastUtil.show("网络异常，请稍后再试");
	}
}
