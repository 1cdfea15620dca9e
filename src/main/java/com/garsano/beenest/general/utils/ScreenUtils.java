package com.garsano.beenest.general.utils;

import android.content.Context;

/**
 * The screen's size from any context.
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		// Width in pixels for the current orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
