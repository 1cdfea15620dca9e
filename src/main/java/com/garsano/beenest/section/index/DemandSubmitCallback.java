/*
 * Reports the result of a demand submission. On success it reuses the given ConfirmDialog to show
 * a fixed title and message over the header's activity. On a server failure it toasts the
 * EntityBase message, and on a network error it toasts fixed text.
 */
package com.garsano.beenest.section.index;

import android.app.Activity;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * The appointment is booked: the dialog says so; otherwise the server's reason is shown.
 */
class DemandSubmitCallback implements RequestCallBack {

	private final IndexFragment.IndexHeaderView header;
	private final ConfirmDialog dialog;

	DemandSubmitCallback(IndexFragment.IndexHeaderView header, ConfirmDialog dialog) {
		this.header = header;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// The header's context is cast to Activity because the dialog is shown with one; any other
		// context would throw ClassCastException.
		dialog.show((Activity) header.getContext(), "温馨提示", "预约成功，客服会尽快与您联系");
	}

	@Override
	public void onFailure(int code, Object obj) {
		// The failure object is taken to be an EntityBase, and its message is shown unchanged.
		BdToastUtil.show(((EntityBase) obj).getMsg());
	}

	@Override
	public void onNetworkError() {
		BdToastUtil.show("网络异常，请稍后再试");
	}
}
