/*
 * Handles the detail load for CaseDetailsActivity: success parses the content into host.entity and
 * redraws, and failure shows the server message and then follows the network error path. The error
 * view appears only while no case has loaded yet.
 */
package com.garsano.beenest.section.cases;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.section.cases.entity.CaseDetailsEntitys;

/**
 * The loaded case fills the detail screen; a failed load shows the error state while nothing is shown yet.
 */
class CaseDetailsLoadCallback implements RequestCallBack {

	private final CaseDetailsActivity host;

	CaseDetailsLoadCallback(CaseDetailsActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// Replaces any earlier entity, so a pull-to-refresh shows the newest data.
		host.entity = JSON.parseObject(((EntityString) obj).getContent(), CaseDetailsEntitys.class);
		// The refresh indicator is stopped on every outcome, so the list does not stay in its
		// refreshing state.
		host.listView.stopRefresh();
		host.refreshContent();
	}

	@Override
	public void onFailure(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
		// After the message is shown, a server failure is handled like a network error.
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		host.listView.stopRefresh();
		// If a case is already on screen, a failed refresh keeps it and shows no error view.
		if (host.entity == null) {
			host.errorView.showLoadStateView(3);
		}
	}
}
