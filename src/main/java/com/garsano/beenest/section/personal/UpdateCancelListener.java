package com.garsano.beenest.section.personal;

import android.view.View;

import com.garsano.beenest.MyApplication;

/**
 * Declines the update; a forced update (forceUpdate not 0) closes the app instead.
 */
class UpdateCancelListener implements View.OnClickListener {

	private final SetActivity host;
	private final int forceUpdate;

	UpdateCancelListener(SetActivity host, int forceUpdate) {
		this.host = host;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void onClick(View v) {
		host.updateDialog.dismiss();
		// Any nonzero value forces the exit, not only 1.
		if (forceUpdate != 0) {
			MyApplication.getInstance().exitAllActivity();
		}
	}
}
