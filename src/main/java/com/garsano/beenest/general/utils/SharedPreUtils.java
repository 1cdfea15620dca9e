/*
 * Wraps the private preferences file beenest_config in typed get and put pairs. Every put uses
 * commit, so the value is written before the call returns. Getters without a default give false,
 * null or 0 for a missing key. Every call opens the file through sp, which falls back to the
 * application when the context is null.
 */
package com.garsano.beenest.general.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garsano.beenest.MyApplication;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SharedPreUtils {

	private static final String NAME = "beenest_config";

	/** A fragment may ask before it is attached (no activity yet): the application's file is the same. */
	private static SharedPreferences sp(Context context) {
		return (context != null ? context : MyApplication.getInstance()).getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void putBoolean(String key, boolean value, Context context) {
		// commit writes synchronously on the calling thread, so a get right after it sees the
		// value.
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(String key, Context context) {
		return getBoolean(key, false, context);
	}

	public static boolean getBoolean(String key, boolean defValue, Context context) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void putString(String key, String value, Context context) {
		sp(context).edit().putString(key, value).commit();
	}

	public static String getString(String key, Context context) {
		return sp(context).getString(key, null);
	}

	public static String getString(String key, String defValue, Context context) {
		return sp(context).getString(key, defValue);
	}

	public static void putLong(String key, long value, Context context) {
		sp(context).edit().putLong(key, value).commit();
	}

	public static long getLong(String key, Context context) {
		// A missing key reads as 0, the same as a stored 0, so the two cannot be told apart here.
		return sp(context).getLong(key, 0);
	}

	public static void putInt(String key, int value, Context context) {
		sp(context).edit().putInt(key, value).commit();
	}

	public static int getInt(String key, Context context) {
		// As with getLong, 0 means either stored 0 or absent; use the overload with a default to
		// tell them apart.
		return sp(context).getInt(key, 0);
	}

	public static int getInt(String key, int defValue, Context context) {
		return sp(context).getInt(key, defValue);
	}
}
