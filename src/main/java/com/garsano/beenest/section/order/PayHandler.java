package com.garsano.beenest.section.order;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.second.cashier.model.PayResult;

/**
 * Alipay's answer on the main thread: 9000 is paid (the screen reports RESULT_OK and closes), 8000 is still
 * being confirmed, anything else failed or was cancelled.
 */
class PayHandler extends Handler {

	private final OnlinePayActivity host;

	PayHandler(OnlinePayActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only AlipayRunnable's MSG_ONE results are handled; other messages are ignored.
		if (msg.what != OnlinePayActivity.MSG_ONE) {
			return;
		}
		String status = new PayResult((String) msg.obj).getResultStatus();
		// TextUtils.equals also takes null, so a missing status counts as a failure.
		if (TextUtils.equals(status, "9000")) {
			BdToastUtil.show("支付成功！");
			host.setResult(Activity.RESULT_OK);
			host.finish();
		} else {
			// The screen stays open unless the payment went through.
			BdToastUtil.show(TextUtils.equals(status, "8000") ? "支付结果确认中" : "支付失败");
		}
	}
}
