package com.garsano.beenest.general.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A dialog in the given theme that shows the given view, four fifths of the screen wide (the views
 * shown are inflated without a parent, so the window gives them their width).
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int themeResId, View view) {
		super(context, themeResId);
		setContentView(view);
		// Four fifths of the screen width: 1080 px gives 864 px. The height follows the content.
		getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
