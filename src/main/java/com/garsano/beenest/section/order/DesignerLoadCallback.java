/*
 * Fills SelectDesignerActivity's designer list from a reply whose content is a bare JSON array,
 * not a paged object. It then shows the scroll view and either the empty state or no overlay. Any
 * failure puts up the error state, whatever is already listed.
 */
package com.garsano.beenest.section.order;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.section.order.model.SelectDesignerModel;

/**
 * The designers recommended for the order fill the list (the empty state when there are none).
 */
class DesignerLoadCallback implements RequestCallBack {

	private final SelectDesignerActivity host;

	DesignerLoadCallback(SelectDesignerActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// Clearing and adding in place keeps the same list instance, so an adapter built on it
		// sees the new rows after notifyDataSetChanged.
		host.designers.clear();
		host.designers.addAll(JSON.parseArray(((EntityString) obj).getContent(), SelectDesignerModel.class));
		host.designerAdapter.notifyDataSetChanged();
		host.scrollView.setVisibility(View.VISIBLE);
		host.loadStateView.showLoadStateView(host.designers.isEmpty() ? CustomView.STATE_EMPTY : CustomView.STATE_NONE);
	}

	@Override
	public void onFailure(int code, Object obj) {
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		host.loadStateView.showLoadStateView(CustomView.STATE_ERROR);
	}
}
