/*
 * Parses one page of collected strategies from the JSON content into host.knowledgeList and hands
 * it to the host's adapter. Paging follows host.pageIndex, which must name the requested page when
 * the answer arrives. A failure moves pageIndex back one so a retry asks for the same page.
 * Success and failure both finish with host.stopLoading.
 */
package com.garsano.beenest.section.personal.collect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.section.personal.collect.model.KnowledgeModel;

/**
 * A page of collected strategies: the first page replaces the list, later ones add to it; more pages keep
 * load-more on.
 */
class KnowledgeListCallback implements RequestCallBack {

	private final KnowledgeFragment host;

	KnowledgeListCallback(KnowledgeFragment host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
		// On page 1 the list is emptied first, so a reload does not duplicate rows.
		if (host.pageIndex == 1) {
			host.knowledgeList.clear();
		}
		host.knowledgeList.addAll(JSON.parseArray(content.getString("pageData"), KnowledgeModel.class));
		// Passes the same list object to the adapter, which then redraws.
		host.adapter.updateData(host.knowledgeList);
		host.errorView.showLoadStateView(host.knowledgeList.isEmpty() ? CustomView.STATE_EMPTY : CustomView.STATE_NONE);
		// Load-more is on only while more pages remain: page 1 of 1 turns it off, page 1 of 2
		// keeps it on. A missing pageCount reads as 0.
		host.listView.setPullLoadEnable(host.pageIndex < content.getIntValue("pageCount"));
		host.stopLoading();
	}

	@Override
	public void onFailure(int code, Object obj) {
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		// Page 1 is never stepped below; page 4 goes back to 3.
		if (host.pageIndex > 1) {
			host.pageIndex--;
		}
		// A failed later page keeps the loaded rows; only an empty list shows the error state.
		if (host.knowledgeList.isEmpty()) {
			host.errorView.showLoadStateView(CustomView.STATE_ERROR);
		}
		host.stopLoading();
	}
}
