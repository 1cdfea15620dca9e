/*
 * Applies one page of a stage's work logs to SeeLogActivity. The content is parsed twice: once
 * into LogModel, kept on the host, which supplies the rows and the head; and once as a plain
 * object just to read pageCount. Failures step the page back and show the error state only when no
 * log is listed.
 */
package com.garsano.beenest.section.order;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.section.order.model.LogModel;

/**
 * A page of the stage's logs under its head (days at work, the newest log); the first page replaces them.
 */
class LogListCallback implements RequestCallBack {

	private final SeeLogActivity host;

	LogListCallback(SeeLogActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		String content = ((EntityString) obj).getContent();
		// logModel is replaced on every page, so the head always shows the latest reply's head.
		host.logModel = JSON.parseObject(content, LogModel.class);
		if (host.page == 1) {
			host.logs.clear();
		}
		host.logs.addAll(host.logModel.getLogList());
		host.adapter.notifyDataSetChanged();
		host.headView.setVisibility(View.VISIBLE);
		host.headView.bindHead(host.logModel.getWorkLogHead());
		// For example, page 1 with pageCount 1 turns load-more off at once.
		host.listView.setPullLoadEnable(host.page < JSON.parseObject(content).getIntValue("pageCount"));
		// The overlay is cleared even when no logs came back; there is no empty state here, unlike
		// the order and message lists.
		host.errorView.showLoadStateView(CustomView.STATE_NONE);
		host.stopRefresh();
	}

	@Override
	public void onFailure(int code, Object obj) {
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		// Above page 1 the counter goes back one, so the same page is asked for next.
		if (host.page > 1) {
			host.page--;
		}
		if (host.logs.isEmpty()) {
			host.errorView.showLoadStateView(CustomView.STATE_ERROR);
		}
		host.stopRefresh();
	}
}
