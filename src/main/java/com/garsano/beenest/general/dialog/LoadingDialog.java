package com.garsano.beenest.general.dialog;

import android.app.Activity;

import com.garsano.beenest.general.view.sortList.LoadDialog;

/**
 * The "加载中..." spinner of the older screens (main's LoadDialog), shown by show(activity) and closed by the
 * request's callback.
 */
public class LoadingDialog {

	private LoadDialog dialog;

	/**
	 * Each call makes a new dialog; dismiss acts only on the one made last.
	 */
	public void show(Activity activity) {
		dialog = new LoadDialog(activity);
		dialog.show();
	}

	public void dismiss() {
		// Does nothing before show, or when the spinner is already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
