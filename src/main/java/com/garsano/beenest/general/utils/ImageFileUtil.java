package com.garsano.beenest.general.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the copy of a picked image that is uploaded: scaled down to about 1280 px and saved as
 * JPEG in a temporary file, which the upload deletes afterwards.
 */
public class ImageFileUtil {

	private static final int MAX_SIDE = 1280;

	public static File getRevitionImagePath(String path) throws FileNotFoundException {
		File source = new File(path);
		if (!source.exists()) {
			throw new FileNotFoundException(path);
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The first pass reads only the size and allocates no pixels.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		int side = Math.max(opt.outWidth, opt.outHeight);
		// Whole-number ratio, e.g. 4000 px gives 3, which the decoder rounds down to a power of
		// two, 2, giving 2000 px.
		opt.inSampleSize = side > MAX_SIDE ? side / MAX_SIDE : 1;
		opt.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
		if (bitmap == null) {
			throw new FileNotFoundException(path + " is no image");
		}
		try {
			File out = File.createTempFile("upload_", ".jpg");
			FileOutputStream fos = new FileOutputStream(out);
			// JPEG at quality 80.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			return out;
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
	}
}
