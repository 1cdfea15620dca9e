package com.garsano.beenest.section.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;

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
		for (JSONObject city : JSON.parseArray(((EntityString) obj).getContent(), JSONObject.class)) {
			if (city.getString("cityName").equals(host.cityView.getText().toString()) && host.cityId == 0) {
				host.cityId = city.getLongValue("cityId");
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
