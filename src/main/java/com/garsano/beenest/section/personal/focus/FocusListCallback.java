/*
 * Turns one page of the followed-designer response into FocusModel rows. Before conversion, each
 * concernList entry's nested designer object gets the outer designerId and a city copied from its
 * area. Rows go into host.focusList and the adapter is then only notified. Paging follows
 * host.page, which a failure steps back.
 */
package com.garsano.beenest.section.personal.focus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.section.personal.focus.model.FocusModel;

/**
 * A page of followed designers (each row's designer, with its id and area as the city): the first page
 * replaces the list, later ones add to it.
 */
class FocusListCallback implements RequestCallBack {

	private final MyFocusActivity host;

	FocusListCallback(MyFocusActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
		if (host.page == 1) {
			host.focusList.clear();
		}
		for (JSONObject row : content.getJSONArray("concernList").toJavaList(JSONObject.class)) {
			JSONObject designer = row.getJSONObject("designer");
			// The id is copied in from the outer row, since it is read there and not from the
			// designer object.
			designer.put("designerId", row.get("designerId"));
			// For example, area "X" also becomes city "X", which FocusAdapter shows.
			designer.put("city", designer.get("area"));
			host.focusList.add(designer.toJavaObject(FocusModel.class));
		}
		// Only notifies: unlike the collect callbacks, no list is handed to the adapter here.
		host.adapter.notifyDataSetChanged();
		host.errorView.showLoadStateView(host.focusList.isEmpty() ? CustomView.STATE_EMPTY : CustomView.STATE_NONE);
		// Load-more stays on while page is below pageCount, for example page 1 of 2.
		host.focusListView.setPullLoadEnable(host.page < content.getIntValue("pageCount"));
		host.stopLoading();
	}

	@Override
	public void onFailure(int code, Object obj) {
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		// Moves a failed later page back, for example 2 to 1, so the next load asks for it again.
		if (host.page > 1) {
			host.page--;
		}
		if (host.focusList.isEmpty()) {
			host.errorView.showLoadStateView(CustomView.STATE_ERROR);
		}
		host.stopLoading();
	}
}
