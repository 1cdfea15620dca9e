package com.garsano.beenest.general.dialog;

import android.app.Activity;

import com.garsano.beenest.general.view.sortList.LoadDialog;

/**
 * Shown while a new version downloads (main's UpdateService fetches and installs it).
 */
public class DownloadingSoftwareDialog {

	public void show(Activity activity) {
		// A new LoadDialog on each call; no reference to it is kept here.
		new LoadDialog(activity, "正在下载新版本...").show();
	}
}
