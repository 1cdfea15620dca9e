package com.garsano.beenest.section.personal;

import android.view.View;

import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.UserConfig;

/**
 * Signs the user out (their push alias goes too) and closes the settings; the home page reloads.
 */
class LogoutListener implements View.OnClickListener {

	private final SetActivity host;
	private final ConfirmDialog dialog;

	LogoutListener(SetActivity host, ConfirmDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The user's info is cleared before the screen closes.
		UserConfig.getInstance().clearUserInfo(host);
		// The home page reads this flag and reloads without the signed-out user.
		SharedPreUtils.putBoolean("index_refresh", true, host);
		host.finish();
	}
}
