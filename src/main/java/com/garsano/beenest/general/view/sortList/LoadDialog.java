/*
 * Builds in code a padded vertical layout holding a spinner and a message line, and uses it as the
 * dialog's content in the MyDialog style; the one-argument constructor supplies the default
 * message.
 */
package com.garsano.beenest.general.view.sortList;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsano.beenest.R;

/**
 * The modal spinner with its message ("加载中...") shown while a request runs.
 */
public class LoadDialog extends Dialog {

	public LoadDialog(Context context) {
		this(context, "加载中...");
	}

	public LoadDialog(Context context, String message) {
		super(context, R.style.MyDialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(text);
		setContentView(layout);
		// Touches outside do not dismiss it; the back key or code must close it.
		setCanceledOnTouchOutside(false);
	}
}
