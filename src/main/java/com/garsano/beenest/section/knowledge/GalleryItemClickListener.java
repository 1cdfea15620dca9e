package com.garsano.beenest.section.knowledge;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped strategy type becomes the gallery's selection, which lists that type.
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The host is not kept; the gallery passed in is enough.
	 */
	GalleryItemClickListener(DecorationStrategyList host) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Selecting fires the gallery's OnItemSelectedListener, which does the listing.
		parent.setSelection(position);
	}
}
