/*
 * Handles the server's reply to sending an evaluation from either evaluation screen. Each outcome
 * first dismisses the given loading dialog. A success then shows a message, sets RESULT_OK and
 * finishes the host activity; a refusal shows the server's message and a network error shows a
 * fixed one.
 */
package com.garsano.beenest.section.evaluate;

import android.app.Activity;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.dialog.LoadingDialog;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * The evaluation is sent: the order screen is told (RESULT_OK) and the screen closes; a refusal is shown.
 */
class SubmitEvaluateCallback implements RequestCallBack {

	private final Activity host;
	private final LoadingDialog dialog;

	/**
	 * Shortcut for the package screen that takes its progress dialog as the dialog to dismiss.
	 */
	SubmitEvaluateCallback(Publish688EvaluateActivity host) {
		this(host, host.progressDialog);
	}

	SubmitEvaluateCallback(Activity host, LoadingDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		dialog.dismiss();
		BdToastUtil.show("评价成功");
		host.setResult(Activity.RESULT_OK);
		host.finish();
	}

	@Override
	public void onFailure(int code, Object obj) {
		dialog.dismiss();
		// The failure object is cast to EntityBase to read the server's message.
		BdToastUtil.show(((EntityBase) obj).getMsg());
	}

	@Override
	public void onNetworkError() {
		dialog.dismiss();
		BdToastUtil.show("网络异常，请稍后再试");
	}
}
