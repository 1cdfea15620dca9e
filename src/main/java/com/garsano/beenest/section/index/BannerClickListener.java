/*
 * Opens AdDetails for the tapped banner, taking its url and name by position from the host's
 * indexData.
 */
package com.garsano.beenest.section.index;

import android.content.Intent;

import com.garsano.beenest.general.widget.AdCycle.CycleViewPager;
import com.garsano.beenest.section.index.entity.IndexEntity;

/**
 * A tapped banner opens its web page.
 */
class BannerClickListener implements CycleViewPager.OnPageClickListener {

	private final IndexFragment host;

	BannerClickListener(IndexFragment host) {
		this.host = host;
	}

	@Override
	public void onPageClick(int position, String url) {
		// The position indexes the activity list, so the pager's pages must follow that list's
		// order. The url argument goes unused; the banner's own url is sent instead.
		IndexEntity.Activity banner = host.indexData.getActivity().get(position);
		Intent intent = new Intent(host.getActivity(), AdDetails.class);
		intent.putExtra("url", banner.getUrl());
		intent.putExtra("name", banner.getName());
		host.startActivity(intent);
	}
}
