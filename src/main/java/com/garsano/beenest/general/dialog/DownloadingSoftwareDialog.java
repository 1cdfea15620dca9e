package com.garsano.beenest.general.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsano.beenest.R;

/**
 * Shown while a new version downloads (main's UpdateService fetches and installs it).
 */
public class DownloadingSoftwareDialog {

	public void show(Activity activity) {
		Dialog dialog = new Dialog(activity, R.style.MyDialog);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.addView(new ProgressBar(activity));
		TextView text = new TextView(activity);
		text.setText("正在下载新版本...");
		layout.addView(text);
		dialog.setContentView(layout);
		dialog.show();
	}
}
