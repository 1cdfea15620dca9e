/*
 * Shows toasts through one static context, which must be set before any toast appears.
 */
package com.garsano.beenest.general.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts through the application context set at start.
 */
public class BdToastUtil {

	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context;
	}

	public static void show(String text) {
		show(text, Toast.LENGTH_SHORT);
	}

	public static void show(String text, int duration) {
		// Before setContext has run, show does nothing instead of failing.
		if (mContext != null) {
			Toast.makeText(mContext, text, duration).show();
		}
	}
}
