package com.garsano.beenest.section.find;

import com.garsano.beenest.general.dialog.FilterDialog;

/**
 * The filter's area and tag choices list the cases again from the first page.
 */
class FilterSelectListener implements FilterDialog.OnFilterListener {

	private final FindCasesActivity host;

	FilterSelectListener(FindCasesActivity host) {
		this.host = host;
	}

	@Override
	public void onFilter(String regionId, String style, String spaceType, String area, String tag) {
		// The chosen area goes into the keyword. Region, style and space type are dropped.
		host.keyword = area;
		host.filterTag = tag;
		// Both values are set before the refresh, so the new search uses them.
		host.onRefresh();
	}
}
