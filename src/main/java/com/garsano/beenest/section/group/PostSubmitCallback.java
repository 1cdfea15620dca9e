/*
 * Handles the reply to publishing a post. Every outcome dismisses the progress dialog first. A
 * success shows a message, sets RESULT_OK and finishes the screen; a refusal or network error only
 * shows a message and leaves the form open.
 */
package com.garsano.beenest.section.group;

import android.app.Activity;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * A published post closes the screen with RESULT_OK, so the circle list loads again.
 */
class PostSubmitCallback implements RequestCallBack {

	private final PostBBSActivity host;

	PostSubmitCallback(PostBBSActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		host.progressDialog.dismiss();
		BdToastUtil.show("发布成功");
		// Set before finish so the result reaches the activity that started this screen.
		host.setResult(Activity.RESULT_OK);
		host.finish();
	}

	@Override
	public void onFailure(int code, Object obj) {
		host.progressDialog.dismiss();
		BdToastUtil.show(((EntityBase) obj).getMsg());
	}

	@Override
	public void onNetworkError() {
		host.progressDialog.dismiss();
		BdToastUtil.show("网络异常，请重试");
	}
}
