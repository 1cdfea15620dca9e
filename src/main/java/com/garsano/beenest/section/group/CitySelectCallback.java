package com.garsano.beenest.section.group;

import android.content.Intent;

import com.garsano.beenest.general.dialog.CityDialog;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.second.a_util.SelectCityActivity;

/**
 * The circle's city: all cities, the user's own city, or another one picked in the city screen (its answer
 * comes back to the circle tab as REQUEST_SELECT_CITY).
 */
class CitySelectCallback implements CityDialog.OnSelectListener {

	private final GroupFragment host;

	CitySelectCallback(GroupFragment host) {
		this.host = host;
	}

	@Override
	public void onSelect(int which) {
		// The choice is stored before the branch, so OTHER is kept even while the city screen is
		// open.
		host.cityType = which;
		// For OTHER, the dialog stays open and nothing reloads here. The reload waits for the city
		// screen's answer.
		if (which == CityDialog.OTHER) {
			host.getActivity().startActivityForResult(new Intent(host.getActivity(), SelectCityActivity.class),
					GroupFragment.REQUEST_SELECT_CITY);
			return;
		}
		// "全部" never matches GroupApi's city pattern, so no cityId is sent and all posts list.
		// Otherwise the saved city id is sent as text, for example 120 becomes "120".
		host.areaId = which == CityDialog.ALL ? "全部" : "" + SharedPreUtils.getLong("city_id", host.getActivity());
		host.cityDialog.dismiss();
		host.listView.startRefresh();
	}
}
