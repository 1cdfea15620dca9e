/*
 * Small static lookups for the settings screens: screen width, version name, and the size of the
 * folders DataCleanManager clears.
 */
package com.garsano.beenest.general.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.text.DecimalFormat;

/**
 * App facts: screen width, version name, size of the caches.
 */
public class AppHelper {

	public static int getScreenWidth(Activity activity) {
		return ScreenUtils.getScreenWidth(activity);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string stands in for the version when the package lookup fails.
			return "";
		}
	}

	/** Size of the files DataCleanManager removes, e.g. "1.25MB" or "0KB". */
	public static String getCacheSize(Context context) {
		long size = DataCleanManager.folderSize(context.getCacheDir())
				+ DataCleanManager.folderSize(context.getFilesDir())
				+ DataCleanManager.folderSize(context.getExternalCacheDir());
		DecimalFormat df = new DecimalFormat("0.##");
		// Below 1 MiB the size is given in KB, so 524288 bytes gives "512KB" and 1572864 bytes
		// gives "1.5MB". The pattern 0.## drops trailing zeros.
		if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		}
		return df.format(size / (1024.0 * 1024)) + "MB";
	}
}
