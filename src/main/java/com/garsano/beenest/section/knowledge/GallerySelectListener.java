/*
 * Reacts to the spinner's choice of a strategy type by storing the new index on the host list
 * screen and asking that screen to reload.
 */
package com.garsano.beenest.section.knowledge;

import android.view.View;
import android.widget.AdapterView;

/**
 * The selected strategy type is listed from its first page.
 */
class GallerySelectListener implements AdapterView.OnItemSelectedListener {

	private final DecorationStrategyList host;

	GallerySelectListener(DecorationStrategyList host) {
		this.host = host;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A selection equal to the stored index is ignored, so reporting the current type again
		// does not reload the list.
		if (position != host.selectedIndex) {
			host.selectedIndex = position;
			host.onRefresh();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
