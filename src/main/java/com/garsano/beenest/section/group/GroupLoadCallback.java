package com.garsano.beenest.section.group;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.section.group.model.GroupModel;

/**
 * A page of posts replaces the list (page 1) or is added to it; the list loads more while pages are left.
 * A failed page is asked for again next time.
 */
class GroupLoadCallback implements RequestCallBack {

	private final GroupFragment host;

	GroupLoadCallback(GroupFragment host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
		// Page 1 clears the list first, so a refresh replaces what was shown.
		if (host.pageIndex == 1) {
			host.groupList.clear();
		}
		host.groupList.addAll(JSON.parseArray(content.getString("pageData"), GroupModel.class));
		host.adapter.setData(host.groupList);
		host.stopLoading();
		// More pages load while pageIndex is below pageCount. On page 3 of 3, loading more turns
		// off.
		host.listView.setPullLoadEnable(host.pageIndex < content.getIntValue("pageCount"));
		// State 2 when there are no posts, 0 otherwise.
		host.errorView.showLoadStateView(host.groupList.isEmpty() ? 2 : 0);
	}

	@Override
	public void onFailure(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
		// A refusal shows its message and then takes the network-error path.
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		if (host.pageIndex > 1) {
			// The page number steps back so the next load-more asks for the same page again. It
			// never drops below 1.
			host.pageIndex--;
		}
		host.stopLoading();
		// Posts already listed stay. The error view shows only when there is nothing to show.
		if (host.groupList.isEmpty()) {
			host.errorView.showLoadStateView(3);
		}
	}
}
