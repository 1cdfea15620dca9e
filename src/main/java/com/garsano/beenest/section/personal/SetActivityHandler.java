package com.garsano.beenest.section.personal;

import android.os.Handler;
import android.os.Message;

import com.garsano.beenest.general.utils.AppHelper;
import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * The cache is cleared: the spinner closes and the new size is shown.
 */
class SetActivityHandler extends Handler {

	private final SetActivity host;

	SetActivityHandler(SetActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message leads here, because the message contents are not read.
		host.loadingDialog.dismiss();
		// The size is computed again after clearing.
		host.cacheText.setText(AppHelper.getCacheSize(host));
		BdToastUtil.show("缓存已清除");
	}
}
