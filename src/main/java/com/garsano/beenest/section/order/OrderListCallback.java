/*
 * Applies one page of the owner's order list to MyOrderActivity. Rows from pageData are added to
 * the shared orders list, load-more is set from pageCount, and the overlay shows the empty state
 * or nothing. Server failures and network errors share one path, which steps the page back and
 * shows the error state only when nothing is listed.
 */
package com.garsano.beenest.section.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.section.order.model.OrderModel;

/**
 * A page of the owner's orders: the first page replaces the list; load-more stays on while pages remain.
 */
class OrderListCallback implements RequestCallBack {

	private final MyOrderActivity host;

	OrderListCallback(MyOrderActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
		if (host.page == 1) {
			host.orders.clear();
		}
		host.orders.addAll(JSON.parseArray(content.getString("pageData"), OrderModel.class));
		host.adapter.notifyDataSetChanged();
		// For example, page 2 with pageCount 2 turns load-more off, and page 1 with pageCount 2
		// leaves it on.
		host.listView.setPullLoadEnable(host.page < content.getIntValue("pageCount"));
		host.errorView.showLoadStateView(host.orders.isEmpty() ? CustomView.STATE_EMPTY : CustomView.STATE_NONE);
		host.stopRefresh();
	}

	@Override
	public void onFailure(int code, Object obj) {
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		// Above page 1 the counter drops by one, so the failed page is fetched again.
		if (host.page > 1) {
			host.page--;
		}
		if (host.orders.isEmpty()) {
			host.errorView.showLoadStateView(CustomView.STATE_ERROR);
		}
		// Ends the refresh or load-more on every failure as well as on success.
		host.stopRefresh();
	}
}
