/*
 * Handles the response to the profile save. On success it stores the returned user through
 * UserConfig and copies sex, cell name and, when present, city name and id into shared
 * preferences. It then flags the home page for reload and closes the screen. Failure shows the
 * server's message and a network error shows a fixed toast; the loading dialog is closed first in
 * both cases.
 */
package com.garsano.beenest.section.personal;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.model.Account;
import com.garsano.beenest.second.account.model.EntityManger;

/**
 * The profile is saved: the user's name, avatar, sex, city and cell are kept, the home page reloads them, and
 * the screen closes.
 */
class ProfileUpdateCallback implements RequestCallBack {

	private final ModifyInfoActivity host;

	ProfileUpdateCallback(ModifyInfoActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		UserConfig.getInstance().saveUserInfo((EntityManger) obj, host);
		Account account = ((EntityManger) obj).getContent().getAccount();
		SharedPreUtils.putInt("user_sex", account.getSex(), host);
		SharedPreUtils.putString("cell_name", account.getVillageName(), host);
		// A null city id leaves the stored city name and id as they were, and avoids unboxing null
		// into putLong.
		if (account.getCityId() != null) {
			SharedPreUtils.putString("city_name", account.getCityName(), host);
			SharedPreUtils.putLong("city_id", account.getCityId(), host);
		}
		// The same key LogoutListener sets.
		SharedPreUtils.putBoolean("index_refresh", true, host);
		host.loadingDialog.dismiss();
		BdToastUtil.show("保存成功");
		host.finish();
	}

	@Override
	public void onFailure(int code, Object obj) {
		// Every branch closes the loading dialog before its toast.
		host.loadingDialog.dismiss();
		BdToastUtil.show(((EntityBase) obj).getMsg());
	}

	@Override
	public void onNetworkError() {
		host.loadingDialog.dismiss();
		BdToastUtil.show("网络异常，请稍后再试");
	}
}
