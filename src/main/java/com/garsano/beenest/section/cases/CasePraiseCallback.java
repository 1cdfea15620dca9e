/*
 * Handles the reply to a praise request for the case shown in CaseDetailsActivity: success flips
 * the host's praise flag and redraws, and anything else only shows a toast.
 */
package com.garsano.beenest.section.cases;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * A praise that went through turns the case's praise over on the screen.
 */
class CasePraiseCallback implements RequestCallBack {

	final CaseDetailsActivity host;

	CasePraiseCallback(CaseDetailsActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// Flips 0 to 1 and any other value to 0 on the local entity; the new state is not read
		// back from the reply.
		host.entity.setIsPraise(host.entity.getIsPraise() == 0 ? 1 : 0);
		host.refreshContent();
	}

	@Override
	public void onFailure(int code, Object obj) {
		// obj is expected to be an EntityBase carrying the server's message.
		BdToastUtil.show(((EntityBase) obj).getMsg());
	}

	@Override
	public void onNetworkError() {
		BdToastUtil.show("网络异常，请重试");
	}
}
