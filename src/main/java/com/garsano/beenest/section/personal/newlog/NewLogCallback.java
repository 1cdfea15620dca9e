/*
 * Handles the answer to a request for one page of construction logs on the host's current stage.
 * It parses the answer as NewLogModel, merges the logs into that stage's list, and refreshes the
 * header, list and load state. It reads and writes the host's per-stage state directly (logLists,
 * pageIndexes and newLogModels, all indexed by host.stage), so host.stage must still name the
 * requested stage when the answer arrives. On failure the page index is stepped back, so the same
 * page is asked for again.
 */
package com.garsano.beenest.section.personal.newlog;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.section.order.model.LogModel;
import com.garsano.beenest.section.personal.newlog.model.NewLogModel;

import java.util.List;

/**
 * A page of the shown stage's logs: kept for the stage (the first page replaces them), with the project in
 * the header.
 */
class NewLogCallback implements RequestCallBack {

	private final NewLogActivity host;

	NewLogCallback(NewLogActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		NewLogModel model = JSON.parseObject(((EntityString) obj).getContent(), NewLogModel.class);
		List<LogModel.LogListModel> logs = host.logLists.get(host.stage);
		// Page 1 is a refresh: the stage's old rows are dropped before the new page is appended.
		if (host.pageIndexes[host.stage] == 1) {
			logs.clear();
		}
		logs.addAll(model.getLogs());
		host.newLogModels.set(host.stage, model);
		host.headerView.setVisibility(View.VISIBLE);
		host.headerView.bindHeader(model.getInfo(), logs);
		host.adapter.setData(logs);
		host.errorView.showLoadStateView(CustomView.STATE_NONE);
		// More pages can be pulled only while the page just shown is below pageCount. For example,
		// page 2 of 3 keeps pull-up on, and page 3 of 3 turns it off.
		host.listView.setPullLoadEnable(host.pageIndexes[host.stage] < model.getPageCount());
		host.onLoadComplete();
	}

	@Override
	public void onFailure(int code, Object obj) {
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		// Undoes the step made for the failed page, so the next pull asks for it again; page 1
		// stays at 1.
		if (host.pageIndexes[host.stage] > 1) {
			host.pageIndexes[host.stage]--;
		}
		// The full error view is shown only when the stage's model has no project info yet; rows
		// already on screen are left in place.
		if (host.newLogModels.get(host.stage).getInfo() == null) {
			host.errorView.showLoadStateView(CustomView.STATE_ERROR);
		}
		host.onLoadComplete();
	}
}
