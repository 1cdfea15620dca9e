package com.garsano.beenest.general.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given theme that shows the given view.
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int themeResId, View view) {
		super(context, themeResId);
		setContentView(view);
	}
}
