/*
 * Reports the result of confirming a pick. The server's message is toasted on both success and
 * failure, and only success sets RESULT_OK and closes the host. The host is typed as a plain
 * Activity, so the team screen reuses this class.
 */
package com.garsano.beenest.section.order;

import android.app.Activity;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * The chosen designer is confirmed: the order screen is told (RESULT_OK) and this screen closes.
 */
class DesignerSelectCallback implements RequestCallBack {

	private final Activity host;

	DesignerSelectCallback(Activity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
		// The result is set before finish so the calling screen receives RESULT_OK in
		// onActivityResult.
		host.setResult(Activity.RESULT_OK);
		host.finish();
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
