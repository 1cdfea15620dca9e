package com.garsano.beenest.section.find;

import com.garsano.beenest.section.decorationTeam.DecorationItemClickListener;

/**
 * A project manager among the search results opens his page.
 */
class DecorationSearchItemListener extends DecorationItemClickListener {

	DecorationSearchItemListener(SearchDecorationTeamFragment page) {
		// The fragment's activity is taken when this listener is built, so it must be attached by
		// then.
		super(page.getActivity());
	}
}
