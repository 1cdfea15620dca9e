/*
 * Parses one page of collected cases from the JSON content and merges it into host.caseList, which
 * the host's adapter shows. host.pageIndex must already name the requested page when the response
 * arrives. A failure steps pageIndex back so the same page is asked for again. Both paths end with
 * host.stopLoading.
 */
package com.garsano.beenest.section.personal.collect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.section.personal.collect.model.CaseModel;

/**
 * A page of collected cases: the first page replaces the list, later ones add to it; more pages keep
 * load-more on.
 */
class CaseListCallback implements RequestCallBack {

	private final MyCollect_CaseFragment host;

	CaseListCallback(MyCollect_CaseFragment host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
		// Page 1 starts over, so older rows are dropped before the new ones are added.
		if (host.pageIndex == 1) {
			host.caseList.clear();
		}
		host.caseList.addAll(JSON.parseArray(content.getString("pageData"), CaseModel.class));
		host.adapter.updateData(host.caseList);
		host.errorView.showLoadStateView(host.caseList.isEmpty() ? CustomView.STATE_EMPTY : CustomView.STATE_NONE);
		// With pageIndex 2 of pageCount 3, load-more stays on; on page 3 it turns off. A missing
		// pageCount reads as 0, which also turns it off.
		host.listView.setPullLoadEnable(host.pageIndex < content.getIntValue("pageCount"));
		host.stopLoading();
	}

	@Override
	public void onFailure(int code, Object obj) {
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		// Undoes the step to the failed page, for example from 3 back to 2, but never goes below
		// 1.
		if (host.pageIndex > 1) {
			host.pageIndex--;
		}
		// Rows already shown stay visible; the error view appears only over an empty list.
		if (host.caseList.isEmpty()) {
			host.errorView.showLoadStateView(CustomView.STATE_ERROR);
		}
		host.stopLoading();
	}
}
