/*
 * Applies one page of the message list reply to MyMessageActivity. It parses the page's rows into
 * the shared messages list, rebinds the adapter, picks the empty or content state, and enables
 * load-more while the current page is below pageCount. Failures take the same path as network
 * errors.
 */
package com.garsano.beenest.section.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.section.message.model.MessageModel;

/**
 * A page of messages: the first page replaces the list, later ones add to it.
 */
class MessageListCallback implements RequestCallBack {

	private final MyMessageActivity host;

	MessageListCallback(MyMessageActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
		if (host.page == 1) {
			host.messages.clear();
		}
		host.messages.addAll(JSON.parseArray(content.getString("pageData"), MessageModel.class));
		host.adapter.setData(host.messages);
		host.errorView.showLoadStateView(host.messages.isEmpty() ? CustomView.STATE_EMPTY : CustomView.STATE_NONE);
		// For example, page 2 of pageCount 3 keeps load-more on, and page 3 turns it off.
		host.listView.setPullLoadEnable(host.page < content.getIntValue("pageCount"));
		host.stopRefresh();
	}

	@Override
	public void onFailure(int code, Object obj) {
		// Shows nothing of its own and reuses the network-error path.
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		// Above page 1 the counter steps back one, so the failed page number is requested again;
		// it never drops below 1 here.
		if (host.page > 1) {
			host.page--;
		}
		// The error state appears only when nothing is listed; rows already loaded stay visible
		// after a failed load-more.
		if (host.messages.isEmpty()) {
			host.errorView.showLoadStateView(CustomView.STATE_ERROR);
		}
		host.stopRefresh();
	}
}
