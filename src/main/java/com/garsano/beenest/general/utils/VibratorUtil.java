/*
 * Vibrates the device for the given number of milliseconds when a vibrator service is available.
 */
package com.garsano.beenest.general.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

	public static void Vibrate(Context context, long milliseconds) {
		Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Without the service the lookup gives null, and then nothing happens.
		if (vib != null) {
			vib.vibrate(milliseconds);
		}
	}
}
