package com.evmevex.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the SDK keeps its files, and saving a captured picture so the gallery shows it.
 */
public class AndroidEnv {
	/**
	 * Computed once, when the class loads.
	 */
	public static String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Writes the bitmap as path/channelName.jpg and tells the media scanner about it.
	 */
	public static void saveImageToGallery(Context context, String path, Bitmap bitmap, String channelName) {
		File dir = new File(path);
		// The result is ignored: an existing directory also gives false, and a failed one shows up
		// as the IOException below.
		dir.mkdirs();
		File file = new File(dir, channelName + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A file that failed to write is not announced to the media scanner.
			return;
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}
}
