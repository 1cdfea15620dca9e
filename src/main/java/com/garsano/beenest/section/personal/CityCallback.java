package com.garsano.beenest.section.personal;

import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.second.a_util.model.CityAttribute;
import com.garsano.beenest.second.a_util.model.EntityListCity;

/**
 * Finds the id of the city shown among the open cities, so that saving sends it.
 */
class CityCallback implements RequestCallBack {

	private final ModifyInfoActivity host;

	CityCallback(ModifyInfoActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// obj must be an EntityListCity.
		for (CityAttribute city : ((EntityListCity) obj).getContent()) {
			// Matches the shown city text by exact name. A cityId already set (not 0) is never
			// overwritten.
			if (city.getCityName().equals(host.cityView.getText().toString()) && host.cityId == 0) {
				host.cityId = city.getCityId();
			}
		}
	}

	@Override
	public void onFailure(int code, Object obj) {
	}

	@Override
	public void onNetworkError() {
	}
}
