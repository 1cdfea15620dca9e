package com.garsano.beenest.section.index;

import android.view.View;

import com.garsano.beenest.MyApplication;
import com.garsano.beenest.general.config.AppConstants;

/**
 * Declines the update; a required one (code 1) closes the app instead.
 */
class UpdateCancelListener implements View.OnClickListener {

	private final IndexFragment host;

	UpdateCancelListener(IndexFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.dialog.dismiss();
		// Code 1 marks a required update: declining it closes every activity.
		if (AppConstants.versionInfo.code == 1) {
			MyApplication.getInstance().exitAllActivity();
		}
	}
}
