/*
 * Opens the case details screen for the tapped row. The row's item must be a CaseListEntity, and
 * its case id is passed under the extra key casiId.
 */
package com.garsano.beenest.section.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsano.beenest.section.cases.CaseDetailsActivity;
import com.garsano.beenest.section.cases.entity.CaseListEntity;

/**
 * A found case opens its details.
 */
class CaseItemClickListener implements AdapterView.OnItemClickListener {

	private final Context context;

	CaseItemClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, CaseDetailsActivity.class);
		intent.putExtra("casiId", ((CaseListEntity) parent.getItemAtPosition(position)).getCaseId());
		// Started from the context stored at construction, not from the clicked view; the search
		// subclass passes its fragment's activity.
		context.startActivity(intent);
	}
}
