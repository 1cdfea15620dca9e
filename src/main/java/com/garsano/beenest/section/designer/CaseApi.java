/*
 * Handles the reply to a follow or unfollow request on a designer page. Success flips the concern
 * flag and the icon; anything else shows a toast.
 */
package com.garsano.beenest.section.designer;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;

/**
 * A follow or unfollow that went through turns the designer's follow state and icon over.
 */
class CaseApi implements RequestCallBack {

	private final DesigerInfoActivity host;

	CaseApi(DesigerInfoActivity.DesignerHeadView head) {
		// The head view's context must be the DesigerInfoActivity itself, or this cast fails.
		host = (DesigerInfoActivity) head.getContext();
	}

	@Override
	public void onSuccess(int code, Object obj) {
		host.designer.setConcern(host.designer.getConcern() == 0 ? 1 : 0);
		host.updateFollowIcon();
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
