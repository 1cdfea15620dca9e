/*
 * Handles the server's reply to a collect request from the strategy detail screen. Every outcome
 * shows a toast, and only success flips the host's concern flag and swaps the collect button's top
 * icon to match.
 */
package com.garsano.beenest.section.knowledge;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * A collect that went through turns the strategy's collect state over (0 collected) and its icon with it.
 */
class StrategyDetailCallback implements RequestCallBack {

	private final DecorationStrategy host;

	StrategyDetailCallback(DecorationStrategy host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
		// Toggles between 0 and 1; any other starting value becomes 0.
		host.concern = host.concern == 0 ? 1 : 0;
		// The icon follows the new value, so a second success flips it back.
		host.setTopDrawable(host.collectView, host.concern == 0 ? R.drawable.btn_shoucang_p : R.drawable.btn_shoucang_n);
	}

	@Override
	public void onFailure(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
	}

	@Override
	public void onNetworkError() {
		BdToastUtil.show("网络异常，请重试");
	}
}
