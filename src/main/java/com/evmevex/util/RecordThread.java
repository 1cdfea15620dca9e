/*
 * Records microphone audio as 8 kHz mono 16-bit PCM on a background thread, reading 640 bytes at a
 * time and halving every byte. Each buffer is posted to a Handler; setHandlers attaches the
 * built-in one, which adds a 7-byte header and passes the packet to the attached QYViewImplement.
 * Recording begins in the constructor, so buffers are dropped until a handler is set. Clearing the
 * static isRun flag ends the loop, and the recorder is then stopped and released.
 */
package com.evmevex.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.evmevex.qysdk.implement.QYViewImplement;

import java.util.LinkedList;

public class RecordThread {

	/**
	 * Static, so one flag is shared by every instance: pausing any instance ends the recording
	 * loop of all of them.
	 */
	public static boolean isRun = false;
	private Handler handler;

	private QYViewImplement qyTalk;

	/**
	 * Field initializers, including the recorder and thread declared further down, run before this
	 * body, so both exist when the thread is started.
	 */
	public RecordThread() {
		isRun = true;
		record.start();
	}

	private int voiceType = 1;

	private boolean flag = true;
	/**
	 * Built with the no-argument constructor, so messages are handled on the looper of the thread
	 * that creates RecordThread; that thread must have a looper.
	 */
	private Handler voiceEncodeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			byte[] b = (byte[]) msg.obj;
			final byte[] eb = new byte[b.length];

			// 7-byte header followed by the raw audio data
			byte[] outData = new byte[eb.length + 7];
			System.arraycopy(b, 0 , outData, 7, b.length);

			outData[0] = 0x02;
			outData[1] = 0x1F;
			outData[2] = 0x40;
			outData[3] = 0x10;
			outData[4] = 0x01;
			// Bytes 5 and 6 carry the payload length big-endian: for 640 bytes they are 0x02 and
			// 0x80.
			outData[5] = (byte) ((b.length >> 8) & 0x00FF);
			outData[6] = (byte) (b.length & 0x00FF);

			if (qyTalk != null) {
				if (qyTalk != null) {
					qyTalk.sendAudioData(outData);
				}
			}
		}

		;
	};

	/**
	 * The arithmetic shift keeps the sign and rounds down: 7 becomes 3 and -7 becomes -4.
	 */
	public void calc1(byte[] lin, int off, int len) {
		int i, j;
		for (i = 0; i < len; i++) {
			j = lin[i + off];
			lin[i + off] = (byte) (j >> 1);
		}
		return;
	}

	public void pause() {
		isRun = false;
	}

	public void start() {
		if (!isRun) {
			isRun = true;
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandlers(QYViewImplement qyTalk) {
		setHandler(voiceEncodeHandler, qyTalk);
	}

	public void setHandler(Handler handler, QYViewImplement qy) {
		this.handler = handler;
		qyTalk = qy;
	}

	public boolean isRun() {
		return isRun;
	}

	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}

	class recordSound implements Runnable {
		@Override
		public void run() {
			recordAudioObject.startRecording();
			while (isRun) {
				int r = recordAudioObject.read(recordByteArray, 0, recordByteArray.length);
				// halve every byte of the buffer
				calc1(recordByteArray, 0, recordByteArray.length);
				if (r > 0 && r > 0) {
					byte[] bytes_pkg = recordByteArray.clone();
					// At most two buffers are held and the older one is sent, so once two are held
					// each message carries the previous read.
					if (saveRecordByteSize.size() >= 2) {
						saveRecordByteSize.removeFirst();
					}
					saveRecordByteSize.add(bytes_pkg);
					if (handler != null) {
						// The message's what field carries the byte count returned by read, and
						// obj carries the buffer.
						handler.sendMessage(handler.obtainMessage(r, saveRecordByteSize.getFirst()));
					}
				}
			}
			recordAudioObject.stop();
			recordAudioObject.release();
			recordAudioObject = null;
		}
	}

	private Thread record = new Thread(new recordSound());
	protected int writeBufSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
	private AudioRecord recordAudioObject = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
			writeBufSize);
	private byte[] recordByteArray = new byte[640];
	private LinkedList<byte[]> saveRecordByteSize = new LinkedList<byte[]>();
}
