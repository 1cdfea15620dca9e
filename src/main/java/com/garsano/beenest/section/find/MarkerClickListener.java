/*
 * Shows the worker of a tapped marker in the host's bottom panel and opens that panel.
 */
package com.garsano.beenest.section.find;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.garsano.beenest.section.find.entity.WorkerInfo;

/**
 * A tapped marker shows its worker in the bottom panel.
 */
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

	private final WokerDistribute host;

	MarkerClickListener(WokerDistribute host) {
		this.host = host;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The marker's extra info must hold a WorkerInfo under the key info; WorkerInfo is
		// Serializable so it can go in there.
		host.showWorker((WorkerInfo) marker.getExtraInfo().getSerializable("info"));
		host.bottomLayout.setVisibility(View.VISIBLE);
		// Returning true marks the tap as handled by this listener.
		return true;
	}
}
