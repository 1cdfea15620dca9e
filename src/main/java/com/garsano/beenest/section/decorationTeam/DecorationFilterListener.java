package com.garsano.beenest.section.decorationTeam;

import com.garsano.beenest.general.dialog.FilterDialog;

/**
 * The filter's style, space type and area choices list the project managers again from the first page.
 */
class DecorationFilterListener implements FilterDialog.OnFilterListener {

	private final DecorationListActivity host;

	DecorationFilterListener(DecorationListActivity host) {
		this.host = host;
	}

	@Override
	public void onFilter(String regionId, String style, String spaceType, String area, String tag) {
		// The fields are set before onRefresh so the reload uses them. Region and tag are not
		// kept.
		host.styleId = style;
		host.spaceTypeId = spaceType;
		host.areaId = area;
		host.onRefresh();
	}
}
