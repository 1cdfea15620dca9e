package com.garsano.beenest.section.find;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

/**
 * A tap on the map away from the markers hides the worker panel.
 */
class MapClickListener implements BaiduMap.OnMapClickListener {

	private final WokerDistribute host;

	MapClickListener(WokerDistribute host) {
		this.host = host;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Only the panel hides; the tapped point is not used.
		host.bottomLayout.setVisibility(View.GONE);
	}
}
