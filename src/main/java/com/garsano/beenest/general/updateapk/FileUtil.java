package com.garsano.beenest.general.updateapk;

import android.os.Environment;

import com.garsano.beenest.general.utils.Constants;

import java.io.File;
import java.io.IOException;

/**
 * The file the new APK is downloaded to: Constants.DIR_VERSIONUPDATE + appName + ".apk" on the
 * external storage; isCreateFileSucess tells whether it could be made.
 */
public class FileUtil {

	public static boolean isCreateFileSucess;
	public static File updateFile;

	public static void createFile(String appName) {
		// Starts false so that every early return reports failure.
		isCreateFileSucess = false;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		File updateDir = new File(Constants.DIR_VERSIONUPDATE);
		updateFile = new File(updateDir, appName + ".apk");
		try {
			if (!updateDir.exists() && !updateDir.mkdirs()) {
				return;
			}
			if (!updateFile.exists()) {
				// An existing file is kept, not emptied.
				updateFile.createNewFile();
			}
			isCreateFileSucess = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Deletes the file, or the folder with all it holds. */
	public static void delete(File file) {
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				delete(child);
			}
		}
		// Children go first, because a folder must be empty before it can be deleted.
		file.delete();
	}
}
