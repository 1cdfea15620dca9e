package com.garsano.beenest.section.account;

import android.content.Context;

import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.second.account.api.AccountApi;
import com.garsano.beenest.second.account.model.EntityManger;
import com.loopj.android.http.RequestParams;

/**
 * Accounts of the older screens: SMS codes (main's own request), and the password register, reset and
 * third-party bind. Those that sign in answer main's EntityManger (save it with UserConfig.saveUserInfo).
 */
public class AccountService extends BaseApi {

	/**
	 * Made on the first getInstance call and kept from then on.
	 */
	private static AccountService instance;

	public static AccountService getInstance() {
		if (instance == null) {
			instance = new AccountService();
		}
		return instance;
	}

	/** type 0 register, 1 reset, 2 modify the password. */
	public void sendAuthCode(Context context, String tel, int type, RequestCallBack callback) {
		// Goes through AccountApi rather than postRequest, so AccountApi decides the answer type.
		AccountApi.getInstance().postGetCode(tel, type, context, callback);
	}

	public void resetPassword(Context context, String tel, String password, String code, RequestCallBack callback) {
		// The reset answers an EntityString and does not sign in, so its callback must not save a
		// user.
		postRequest(account(tel, password, code), ApiConfig.BASE_URL + "/v_1.3.1/login/reset/password", context,
				callback, EntityString.class);
	}

	public void register(Context context, String tel, String password, String code, RequestCallBack callback) {
		postRequest(account(tel, password, code), ApiConfig.BASE_URL + "/v_1.3.1/login/register", context, callback,
				EntityManger.class);
	}

	/** Registers and binds the third-party account uid of media (0 QQ, 1 WeChat). */
	public void registerThirdPart(Context context, int media, String uid, String tel, String password, String code,
			String info, RequestCallBack callback) {
		// The same mobile, password and code as register, plus the third-party fields.
		RequestParams params = account(tel, password, code);
		params.put("thirdType", media);
		params.put("thirdAccount", uid);
		params.put("info", info);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/login/register/thrid", context, callback,
				EntityManger.class);
	}

	/** Binds the third-party account uid of media to the existing account of tel and password. */
	public void bindAccount(Context context, String uid, int media, String tel, String password, String info,
			RequestCallBack callback) {
		// Binding sends no SMS code; null is passed for it.
		RequestParams params = account(tel, password, null);
		params.put("thirdType", media);
		params.put("thirdAccount", uid);
		params.put("info", info);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/login/bind/thrid", context, callback, EntityManger.class);
	}

	/**
	 * The params shared by register, reset and bind, under the keys mobile, password and code.
	 */
	private static RequestParams account(String tel, String password, String code) {
		RequestParams params = new RequestParams();
		params.put("mobile", tel);
		params.put("password", password);
		params.put("code", code);
		return params;
	}
}
