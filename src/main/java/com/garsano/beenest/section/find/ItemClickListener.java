/*
 * Opens the designer info screen for a tapped search result, passing the DesignerListEntity's id
 * and the row position as extras, and starts it through the fragment.
 */
package com.garsano.beenest.section.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsano.beenest.section.designer.DesigerInfoActivity;
import com.garsano.beenest.section.designer.entity.DesignerListEntity;

/**
 * A designer among the search results opens his page.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchDesignerFragment page;

	ItemClickListener(SearchDesignerFragment page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(page.getActivity(), DesigerInfoActivity.class);
		intent.putExtra("id", ((DesignerListEntity) parent.getItemAtPosition(position)).getId());
		// This is the position the list hands to the listener, which counts any header rows the
		// list has.
		intent.putExtra("position", position);
		page.startActivity(intent);
	}
}
