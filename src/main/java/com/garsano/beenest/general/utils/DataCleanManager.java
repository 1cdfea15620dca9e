/*
 * Empties the cache, external cache and files folders by deleting their contents through
 * FileUtil.delete while keeping the folders. folderSize adds up file lengths recursively, which
 * AppHelper uses for its total.
 */
package com.garsano.beenest.general.utils;

import android.content.Context;

import com.garsano.beenest.general.updateapk.FileUtil;

import java.io.File;

/**
 * Deletes the app's cached and saved files.
 */
public class DataCleanManager {

	public static void cleanInternalCache(Context context) {
		delete(context.getCacheDir());
	}

	public static void cleanExternalCache(Context context) {
		delete(context.getExternalCacheDir());
	}

	public static void cleanFiles(Context context) {
		delete(context.getFilesDir());
	}

	/** Deletes what the directory holds, keeping the directory. */
	private static void delete(File dir) {
		// getExternalCacheDir gives null when external storage is unavailable, hence the null
		// check.
		if (dir != null && dir.isDirectory()) {
			for (File f : dir.listFiles()) {
				FileUtil.delete(f);
			}
		}
	}

	static long folderSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		// A plain file adds its own length; a folder adds the sizes of its children.
		if (!dir.isDirectory()) {
			return dir.length();
		}
		long size = 0;
		for (File f : dir.listFiles()) {
			size += folderSize(f);
		}
		return size;
	}
}
