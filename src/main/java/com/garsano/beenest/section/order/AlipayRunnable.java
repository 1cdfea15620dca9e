package com.garsano.beenest.section.order;

import com.alipay.sdk.app.PayTask;

/**
 * Hands the order's Alipay parameters to Alipay off the main thread and its answer to the screen's handler.
 */
class AlipayRunnable implements Runnable {

	private final OnlinePayActivity host;
	private final String params;

	AlipayRunnable(OnlinePayActivity host, String params) {
		this.host = host;
		this.params = params;
	}

	@Override
	public void run() {
		// PayTask.pay blocks until Alipay answers, so this must not run on the main thread; true
		// asks Alipay to show its loading view.
		String result = new PayTask(host).pay(params, true);
		// Views may only be touched on the main thread, so the raw result goes to the screen's
		// handler under MSG_ONE.
		host.handler.obtainMessage(OnlinePayActivity.MSG_ONE, result).sendToTarget();
	}
}
