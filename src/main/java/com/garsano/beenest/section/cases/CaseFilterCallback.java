package com.garsano.beenest.section.cases;

import com.garsano.beenest.general.dialog.FilterDialog;
import com.garsano.beenest.general.utils.StringUtils;

/**
 * The filter's choices go to the case page on show (currentPage: 0 the 688 page, 2 the designer page, 1 the
 * team page), which loads again: the region's name as keyword, the space type as category.
 */
class CaseFilterCallback implements FilterDialog.OnFilterListener {

	private final CaseFragment host;

	CaseFilterCallback(CaseFragment host) {
		this.host = host;
	}

	@Override
	public void onFilter(String regionId, String style, String spaceType, String area, String tag) {
		// The keyword is blank when no region was chosen; otherwise it is the host's selected
		// city, not the region id.
		String keyword = StringUtils.isEmpty(regionId) ? "" : host.selectCity;
		if (host.currentPage == 0) {
			host.page688.setFilters(keyword, host.selectCity, spaceType, style, area);
			host.page688.stopRefresh();
		} else if (host.currentPage == 2) {
			host.pageDesigner.setFilters(keyword, host.selectCity, spaceType, style, area);
			host.pageDesigner.stopRefresh();
		} else {
			host.pageTeam.setFilters(keyword, host.selectCity, spaceType, style, area);
			host.pageTeam.stopRefresh();
		}
	}
}
