// Stand-in for the camera device, which the host does not have: it hands the decoder the
// picture the camera currently sees, one frame at a time. Nothing is in view (null) until a
// picture is put before it with show().
package com.fenletro.app.zxing.camera;

import android.graphics.Bitmap;

public final class FrameSource {

	private static Bitmap sFrame;

	private FrameSource() {
	}

	/** Puts a picture before the camera; null leaves it seeing nothing. */
	public static void show(Bitmap frame) {
		sFrame = frame;
	}

	/** The current frame, or null when nothing is in view. */
	public static Bitmap nextFrame() {
		return sFrame;
	}
}
