/*
 * Loads one order for OrderDetailActivity. The content is parsed into OrderDetailModel and kept on
 * the host, the head view is filled from it, and its requirement logs replace the list rows.
 * Whether orderDetail is missing decides the error overlay, so a failed reload after a good one
 * keeps the old data on screen.
 */
package com.garsano.beenest.section.order;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.section.order.model.OrderDetailModel;

/**
 * The order: its head (state, buttons, attachments) and, below, the logs of its stages.
 */
class OrderDetailCallback implements RequestCallBack {

	private final OrderDetailActivity host;

	OrderDetailCallback(OrderDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// Stored on the host before use so the failure path can test it for null.
		host.orderDetail = JSON.parseObject(((EntityString) obj).getContent(), OrderDetailModel.class);
		host.headView.setVisibility(View.VISIBLE);
		host.headView.fillData(host.orderDetail);
		// Clear then addAll keeps the list instance the adapter was built on.
		host.requirementLogs.clear();
		host.requirementLogs.addAll(host.orderDetail.getRequirementLogs());
		host.adapter.notifyDataSetChanged();
		host.errorView.showLoadStateView(CustomView.STATE_NONE);
		host.listView.stopRefresh();
	}

	@Override
	public void onFailure(int code, Object obj) {
		// Toasts the server message, then shares the network-error handling.
		BdToastUtil.show(((EntityBase) obj).getMsg());
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		if (host.orderDetail == null) {
			host.errorView.showLoadStateView(CustomView.STATE_ERROR);
		}
		// The pull refresh is stopped on every path so its spinner ends.
		host.listView.stopRefresh();
	}
}
