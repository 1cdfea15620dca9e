package com.garsano.beenest.section.knowledge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.section.knowledge.entity.DecorationStrategyEntity;

/**
 * A page of strategies replaces the list (refresh) or is added to it (load more); the list loads more while
 * pages are left. A failed load more asks for the same page next time.
 */
class StrategyListCallback implements RequestCallBack {

	private final DecorationStrategyList host;

	StrategyListCallback(DecorationStrategyList host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
		// loadMode 0 is a refresh: the new page replaces the list instead of being appended.
		if (host.loadMode == 0) {
			host.strategyList.clear();
		}
		host.strategyList.addAll(JSON.parseArray(content.getString("pageData"), DecorationStrategyEntity.class));
		host.listView.stopRefresh();
		host.listView.stopLoadMore();
		// Load more stays on while pages remain: page 2 of pageCount 3 keeps it, page 3 of 3 turns
		// it off.
		host.listView.setPullLoadEnable(host.page < content.getIntValue("pageCount"));
		host.updateList();
	}

	@Override
	public void onFailure(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
		// After the server's message, a failure is handled as a network error.
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		// Steps back so the next load more asks for the failed page again; the first page never
		// drops below 1.
		if (host.page > 1) {
			host.page--;
		}
		host.listView.stopRefresh();
		host.listView.stopLoadMore();
		// The failure view appears only if nothing is shown; a failed load more keeps the rows
		// already listed.
		if (host.strategyList.isEmpty()) {
			host.stateView.showLoadStateView(3);
		}
	}
}
