/*
 * Fills SelectTeamActivity's team list from a reply whose content is a plain JSON array of
 * DecorationListEntity. It then shows the scroll view and the empty state or no overlay. Any
 * failure, from the server or the network, puts up the error state whatever is already listed.
 */
package com.garsano.beenest.section.order;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.section.decorationTeam.entity.DecorationListEntity;

/**
 * The recommended project managers fill the list (the empty state when there are none).
 */
class TeamLoadCallback implements RequestCallBack {

	private final SelectTeamActivity host;

	TeamLoadCallback(SelectTeamActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// The list is emptied and refilled in place, so the adapter on it sees the change after
		// notifyDataSetChanged.
		host.teams.clear();
		host.teams.addAll(JSON.parseArray(((EntityString) obj).getContent(), DecorationListEntity.class));
		host.teamAdapter.notifyDataSetChanged();
		host.scrollView.setVisibility(View.VISIBLE);
		host.loadStateView.showLoadStateView(host.teams.isEmpty() ? CustomView.STATE_EMPTY : CustomView.STATE_NONE);
	}

	@Override
	public void onFailure(int code, Object obj) {
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		// Shown even when an earlier load filled the list.
		host.loadStateView.showLoadStateView(CustomView.STATE_ERROR);
	}
}
