package com.evmevex.util;

import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * H.264 encoder of camera preview frames on the phone's hardware codec (MediaCodec). offerEncoder
 * takes one YV12 or NV21 frame and writes what the codec has ready into the output buffer.
 */
public class HardwareH264 {
	private MediaCodec mediaCodec;
	private final int width;
	private final int height;
	private final byte[] yuv420sp;
	private boolean isKey = false;

	public HardwareH264(int width, int height, int frameRate, int bitrate, int iFrameInterval) {
		this.width = width;
		this.height = height;
		yuv420sp = new byte[width * height * 3 / 2];
		MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
		format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
		try {
			mediaCodec = MediaCodec.createEncoderByType("video/avc");
			mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mediaCodec.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Whether the last frame written by offerEncoder is a key frame. */
	public boolean IsKey() {
		return isKey;
	}

	/** Returns the number of bytes written into output, 0 when the codec has nothing ready or is released. */
	public synchronized int offerEncoder(byte[] input, byte[] output, int previewFormat) {
		if (mediaCodec == null) {
			return 0;
		}
		toNV12(input, previewFormat == ImageFormat.YV12);
		int inIndex = mediaCodec.dequeueInputBuffer(-1);
		if (inIndex >= 0) {
			ByteBuffer in = mediaCodec.getInputBuffers()[inIndex];
			in.clear();
			in.put(yuv420sp);
			mediaCodec.queueInputBuffer(inIndex, 0, yuv420sp.length, System.nanoTime() / 1000, 0);
		}
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		int pos = 0;
		int outIndex = mediaCodec.dequeueOutputBuffer(info, 0);
		while (outIndex >= 0) {
			if (pos + info.size <= output.length) {
				mediaCodec.getOutputBuffers()[outIndex].get(output, pos, info.size);
				pos += info.size;
				isKey = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
			}
			mediaCodec.releaseOutputBuffer(outIndex, false);
			outIndex = mediaCodec.dequeueOutputBuffer(info, 0);
		}
		return pos;
	}

	/** Stops and frees the hardware codec; the encoder is not used again after this. */
	public synchronized void release() {
		if (mediaCodec != null) {
			mediaCodec.stop();
			mediaCodec.release();
			mediaCodec = null;
		}
	}

	/** YV12 (Y, V, U planes) or NV21 (Y, VU interleaved) to NV12 (Y, UV interleaved). */
	private void toNV12(byte[] input, boolean yv12) {
		int ySize = width * height;
		int quarter = ySize / 4;
		System.arraycopy(input, 0, yuv420sp, 0, ySize);
		for (int i = 0; i < quarter; i++) {
			if (yv12) {
				yuv420sp[ySize + 2 * i] = input[ySize + quarter + i];
				yuv420sp[ySize + 2 * i + 1] = input[ySize + i];
			} else {
				yuv420sp[ySize + 2 * i] = input[ySize + 2 * i + 1];
				yuv420sp[ySize + 2 * i + 1] = input[ySize + 2 * i];
			}
		}
	}
}
