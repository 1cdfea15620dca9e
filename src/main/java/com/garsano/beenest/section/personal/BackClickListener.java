package com.garsano.beenest.section.personal;

import android.view.View;

/**
 * The back button of About us: leaves as the back key does.
 */
class BackClickListener implements View.OnClickListener {

	private final AboutUsActivity host;

	BackClickListener(AboutUsActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Goes through onBackPressed, so the screen's back-key handling runs too.
		host.onBackPressed();
	}
}
