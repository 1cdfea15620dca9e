/*
 * Opens the details screen for a tapped case row: the row's CaseListEntity is read back through
 * the AdapterView, and its case id travels on the intent started from the page's activity.
 */
package com.garsano.beenest.section.cases;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.garsano.beenest.section.cases.entity.CaseListEntity;

/**
 * A case row of a case page opens the case's details.
 */
class CasePageItemClickListener implements AdapterView.OnItemClickListener {

	private final Fragment page;

	CasePageItemClickListener(Fragment page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(page.getActivity(), CaseDetailsActivity.class);
		// The key is spelled casiId, so the details screen must read that exact key.
		intent.putExtra("casiId", ((CaseListEntity) parent.getItemAtPosition(position)).getCaseId());
		page.startActivity(intent);
	}
}
