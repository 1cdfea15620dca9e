/*
 * Handles the loaded post for the detail screen. It stores the parsed model on the host, refills
 * the comments, shows and binds the header, clears the error state, stops the refresh and sets the
 * screen's result extras. If the host marked a return from login, the mark is cleared and the
 * praise goes out once. A refusal shows the message and then takes the network-error path, which
 * shows the error state only while no post has been loaded.
 */
package com.garsano.beenest.section.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.section.group.model.GroupDetailModel;

/**
 * The loaded post fills the header and the comments, and becomes the screen's answer to the circle list (its
 * comment and praise counts). A praise asked for before a login goes out now.
 */
class PostDetailCallback implements RequestCallBack {

	private final BBSDetailActivity host;

	PostDetailCallback(BBSDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		GroupDetailModel post = JSON.parseObject(((EntityString) obj).getContent(), GroupDetailModel.class);
		// Stored first, so the calls below and the null check in onNetworkError see this post.
		host.postDetail = post;
		// Cleared and then refilled, so a reload replaces the old comments instead of adding to
		// them.
		host.comments.clear();
		host.comments.addAll(post.getFatherComment());
		host.commentAdapter.notifyDataSetChanged();
		host.headView.setVisibility(View.VISIBLE);
		host.headView.bindPost();
		host.errorView.showLoadStateView(0);
		host.listView.stopRefresh();
		// The result is set on every load, so after a reload for a comment or praise the caller
		// gets the latest counts even if the user just backs out.
		host.setResult(Activity.RESULT_OK, new Intent().putExtra("circleId", post.getPostId())
				.putExtra("num", post.getPostComment()).putExtra("praise", post.getIsPraise())
				.putExtra("praiseNum", post.getPostPraiseNum()));
		// The flag is cleared before praising, so the reload that follows the praise does not send
		// it again.
		if (host.loginReturned) {
			host.loginReturned = false;
			host.praisePost(post.getPostId(), (int) post.getIsPraise());
		}
	}

	@Override
	public void onFailure(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		host.listView.stopRefresh();
		// The error state appears only when no post has loaded yet; otherwise the post already
		// shown stays.
		if (host.postDetail == null) {
			host.errorView.showLoadStateView(3);
		}
	}
}
