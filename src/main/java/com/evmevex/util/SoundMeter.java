package com.evmevex.util;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone to a file and measures its loudness; change_voice holds the last level
 * read, in decibels.
 */
public class SoundMeter {
	public static double change_voice = 0;
	private MediaRecorder mRecorder = null;

	public void start(String path) {
		// Already recording: a second start is ignored.
		if (mRecorder != null) {
			return;
		}
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(path);
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			// Released so a later start can try again; until then getAmplitude gives 0.
			mRecorder.release();
			mRecorder = null;
		}
	}

	public void stop() {
		if (mRecorder != null) {
			try {
				// MediaRecorder.stop throws when nothing was recorded, e.g. right after start.
				mRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	/** The peak amplitude since the last call; it also updates change_voice. */
	public double getAmplitude() {
		if (mRecorder == null) {
			return 0;
		}
		int amplitude = mRecorder.getMaxAmplitude();
		// 20*log10: an amplitude of 1000 gives 60. 0 and 1 give 0, which keeps log10(0), minus
		// infinity, out.
		change_voice = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
		return amplitude;
	}
}
