package com.garsano.beenest.section.find;

/**
 * A case among the search results opens its details.
 */
class CaseSearchItemListener extends CaseItemClickListener {

	CaseSearchItemListener(SearchCaseFragment page) {
		// The fragment's activity is taken when this listener is built, so the fragment must be
		// attached by then.
		super(page.getActivity());
	}
}
