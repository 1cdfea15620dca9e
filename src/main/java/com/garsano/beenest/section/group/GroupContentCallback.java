package com.garsano.beenest.section.group;

import com.garsano.beenest.general.widget.MyLinearLayout;

/**
 * The comment bar's text is sent as a comment on the post (or a reply).
 */
class GroupContentCallback implements MyLinearLayout.GetContentInterface {

	private final BBSDetailActivity host;

	GroupContentCallback(BBSDetailActivity host) {
		this.host = host;
	}

	@Override
	public void getContent(String content) {
		// The text is handed on unchanged.
		host.sendComment(content);
	}
}
