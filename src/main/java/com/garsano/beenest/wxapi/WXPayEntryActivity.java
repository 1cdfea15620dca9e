/*
 * Receives the WeChat SDK's callback after a payment, turns a pay response into a broadcast, and
 * closes itself. A fresh start and a reused instance both pass their intent to handleIntent, which
 * calls back onResp.
 */
package com.garsano.beenest.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garsano.beenest.R;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信支付完成后由微信调起，把结果（errCode，0 为成功）以广播
 * broadcast_flag_wxpay_result / key_result_code 发给收银台
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI mApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API is created from the app id in resources; onNewIntent relies on it having been
		// set here.
		mApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wechat_appId));
		mApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the newest callback rather than the
		// one that first started the activity.
		setIntent(intent);
		mApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent("broadcast_flag_wxpay_result");
			intent.putExtra("key_result_code", resp.errCode);
			sendBroadcast(intent);
		}
		// Finishes for every response, pay or not, so the screen never stays open.
		finish();
	}
}
