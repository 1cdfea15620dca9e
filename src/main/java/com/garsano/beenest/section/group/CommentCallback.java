/*
 * Handles the reply to sending a comment on a post. A success shows a message and reloads the post
 * detail; a refusal shows the server's message and a network error a fixed one.
 */
package com.garsano.beenest.section.group;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * A comment that went through is shown with the post loaded again.
 */
class CommentCallback implements RequestCallBack {

	/**
	 * Package-visible so the praise subclass can reload the same screen.
	 */
	final BBSDetailActivity host;

	CommentCallback(BBSDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		BdToastUtil.show("评论成功");
		// The screen reloads the post to show the new comment instead of adding it locally.
		host.loadPostDetail(false);
	}

	@Override
	public void onFailure(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
	}

	@Override
	public void onNetworkError() {
		BdToastUtil.show("网络异常，请重试");
	}
}
