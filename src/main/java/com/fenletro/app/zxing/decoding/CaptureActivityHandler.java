/*
 * Runs a polling loop on the main thread. The constructor sends the first DECODE. Each DECODE
 * pulls a frame from FrameSource and tries to read a QR code from it. On a hit it stops and hands
 * over the result; on a miss it redraws the viewfinder and schedules the next try. The running
 * flag ends the loop once a code is found or quitSynchronously is called.
 */
package com.fenletro.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenletro.app.zxing.camera.FrameSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Drives the scan of a capture screen: takes a frame from the camera every FRAME_INTERVAL ms,
 * decodes it as a QR code with zxing, and hands the first result to handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;
	private static final long FRAME_INTERVAL = 200;

	private final IMipcaCapture activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	/**
	 * Cleared on the first result or by quitSynchronously; once it is false, handleMessage ignores
	 * DECODE.
	 */
	private boolean running = true;

	public CaptureActivityHandler(IMipcaCapture activity) {
		// With the main looper, decoding and the activity callbacks both run on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);
		sendEmptyMessage(DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running || message.what != DECODE) {
			return;
		}
		Bitmap frame = FrameSource.nextFrame();
		// A null frame counts as no result and is retried after FRAME_INTERVAL.
		Result result = frame == null ? null : decode(frame);
		if (result != null) {
			running = false;
			activity.handleDecode(result, frame);
		} else {
			activity.drawViewfinder();
			sendEmptyMessageDelayed(DECODE, FRAME_INTERVAL);
		}
	}

	private Result decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
		} catch (ReaderException e) {
			return null;
		} finally {
			// This runs on a hit and a miss alike, so the next frame starts from a fresh reader
			// state.
			reader.reset();
		}
	}

	/** Stops the scan; no result is delivered after this. */
	public void quitSynchronously() {
		running = false;
		removeMessages(DECODE);
	}
}
