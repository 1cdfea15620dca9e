package com.garsano.beenest.section.order;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.unionpay.UPPayAssistEx;

/**
 * The pay order of a deposit: its parameters go to Alipay (payType 0) or, as the trade number, to the
 * UnionPay plugin, which answers in onActivityResult.
 */
class OrderPayCallback implements RequestCallBack {

	private final OnlinePayActivity host;

	OrderPayCallback(OnlinePayActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// The content is passed on unparsed: as Alipay's parameters or as UnionPay's trade number.
		String params = ((EntityString) obj).getContent();
		if (host.payType == 0) {
			host.startAlipay(params);
		} else if (UPPayAssistEx.startPay(host, null, null, params, "00") != UPPayAssistEx.PLUGIN_VALID) {
			BdToastUtil.show("请先安装银联支付控件");
		}
	}

	@Override
	public void onFailure(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
	}

	@Override
	public void onNetworkError() {
		BdToastUtil.show("网络异常，请稍后再试");
	}
}
