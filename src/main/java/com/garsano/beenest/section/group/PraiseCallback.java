package com.garsano.beenest.section.group;

import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * A praise (praised 0) or its taking back (1) that went through is shown with the post loaded again.
 */
class PraiseCallback extends CommentCallback {

	private final int praised;

	PraiseCallback(BBSDetailActivity host, int praised, long postId) {
		super(host);
		this.praised = praised;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// praised is the state before the tap, so 1 means the praise was just taken back.
		BdToastUtil.show(praised == 1 ? "已取消点赞" : "点赞成功");
		// The post is loaded again so its count and praise state come from the server.
		host.loadPostDetail(false);
	}
}
