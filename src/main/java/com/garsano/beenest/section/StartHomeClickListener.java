package com.garsano.beenest.section;

import android.view.View;

import com.garsano.beenest.general.utils.SharedPreUtils;

/**
 * The last intro page: the intro is not shown again; the update check starts and the home screen opens.
 */
class StartHomeClickListener implements View.OnClickListener {

	private final IntroActivity host;

	StartHomeClickListener(IntroActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Written first, so later launches skip the intro whatever goHome does next.
		SharedPreUtils.putBoolean("is_first_open", false, host);
		host.checkUpdate();
		host.goHome();
	}
}
