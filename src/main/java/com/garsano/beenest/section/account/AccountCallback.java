package com.garsano.beenest.section.account;

import android.app.Activity;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.model.EntityManger;

/**
 * The answer to an account request: the server's message is shown; on success an answer that signs in is
 * saved as the user, and a request that ends the screen closes it.
 */
class AccountCallback implements RequestCallBack {

	private final Activity host;
	private final boolean signsIn;
	private final boolean closes;

	AccountCallback(Activity host, boolean signsIn, boolean closes) {
		this.host = host;
		this.signsIn = signsIn;
		this.closes = closes;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// With signsIn true, obj must be an EntityManger or the cast throws. The user is saved
		// before the screen can close.
		if (signsIn) {
			UserConfig.getInstance().saveUserInfo((EntityManger) obj, host);
		}
		// Every answer is cast to EntityBase, so each answer type must extend it.
		BdToastUtil.show(((EntityBase) obj).getMsg());
		if (closes) {
			host.finish();
		}
	}

	@Override
	public void onFailure(int code, Object obj) {
		// A failure never closes the screen, whatever closes says.
		BdToastUtil.show(((EntityBase) obj).getMsg());
	}

	@Override
	public void onNetworkError() {
		BdToastUtil.show("网络异常，请稍后再试");
	}
}
