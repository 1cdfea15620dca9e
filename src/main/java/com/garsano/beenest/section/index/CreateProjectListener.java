/*
 * Closes its dialog, then starts PostDemandActivity with "post_type" set to ApiConfig.TYPE_688.
 * CreateProjectPromptListener extends it with no changes, so both dialogs lead to the same form.
 */
package com.garsano.beenest.section.index;

import android.content.Intent;
import android.view.View;

import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.second.second.PostDemandActivity;

/**
 * No project yet: opens the demand form to start one (a 688 package).
 */
class CreateProjectListener implements View.OnClickListener {

	private final IndexFragment.IndexHeaderView header;
	private final ConfirmDialog dialog;

	CreateProjectListener(IndexFragment.IndexHeaderView header, ConfirmDialog dialog) {
		this.header = header;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The form is started from the header's context, and post_type is the only extra it
		// receives.
		header.getContext().startActivity(new Intent(header.getContext(), PostDemandActivity.class)
				.putExtra("post_type", ApiConfig.TYPE_688));
	}
}
