package com.garsano.beenest.section.knowledge;

import android.view.View;

/**
 * The back button of the strategy list closes it.
 */
class BackClickListener implements View.OnClickListener {

	private final DecorationStrategyList host;

	BackClickListener(DecorationStrategyList host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Only finishes; no result is set here.
		host.finish();
	}
}
