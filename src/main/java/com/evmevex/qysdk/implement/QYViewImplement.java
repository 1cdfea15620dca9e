/*
 * Connects a native "qysdk" library to Android viewing of a relayed camera stream. Connection
 * details come from the static relay fields and go to native calls. Each native result returns
 * through _onJNICall to an anonymous Callback, which reposts it on uiHandler before the caller's
 * listener runs. Native code also pushes frames into _onAudio and _onVideo: audio goes to
 * AudioPlay, video goes to a VideoPlayer that exists only after SetCanvas, and size and timestamp
 * changes are reported to the delegate. Relase tears this down, and CtrlTalk switches between
 * playback and a RecordThread.
 */
package com.evmevex.qysdk.implement;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.evmevex.audio.AudioPlay;
import com.evmevex.qysdk.QYDaysIndex;
import com.evmevex.qysdk.QYDisconnectReason;
import com.evmevex.qysdk.QYTimeIndex;
import com.evmevex.qysdk.QYView;
import com.evmevex.qysdk.QYViewDelegate;
import com.evmevex.util.AndroidEnv;
import com.evmevex.util.RecordThread;
import com.evmevex.util.SoundMeter;
import com.evmevex.video.VideoPlayer;

import java.io.File;
import java.io.IOException;

public class QYViewImplement extends QYBase implements QYView {

	public static final int logOutNotice = 0;
	public static final int voiceNotic = 1;
	public static final int replayTimeNotice = 2;
	public static final int showCanvasNotice = 3;

	private SoundMeter soundMeter = new SoundMeter();

	/**
	 * Delay in milliseconds between runs of mPollTask, because Handler.postDelayed takes
	 * milliseconds.
	 */
	private static final int POLL_INTERVAL = 300;
	private QYViewDelegate delegate;
	private VideoPlayer video = null;
	private RecordThread recordThread;
	public static boolean ifSwitch = false;
	private int videoWidth;
	private int videoHeight;

	private boolean talkSwitch = false;
	/**
	 * Running total of video bytes received in _onVideo since the last ResetVideoRate, so a caller
	 * can sample GetVideoRate at intervals and reset it to derive a rate.
	 */
	private int bitRateB = 0;

	private boolean audioSwitch = false;
	public static final int SURFACE_VIEW_DESTORY = 103;
	public static final int SURFACE_VIEW_CREATE = 104;
	/**
	 * Read by startPlayer: 3 gives the player a zero cache time and any other value gives 1000, so
	 * set it before SetCanvas.
	 */
	public static int viewType = 0;
	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stopRecordAudio();
		}
	};

	/**
	 * Reschedules itself every POLL_INTERVAL only while a delegate is set; with no delegate it
	 * samples once and stops, and stopRecordAudio cancels it.
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			soundMeter.getAmplitude();
			if (delegate != null) {
				delegate.onVolumeChange(SoundMeter.change_voice);
				qyHandler.postDelayed(mPollTask, POLL_INTERVAL);
			}

		}
	};
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object; the
	 * poll and sleep tasks run there.
	 */
	private Handler qyHandler = new Handler() {

		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			case logOutNotice:
				break;
	
			case showCanvasNotice:

				break;

			}

		}

	};

	static {
		// Loads the native library when the class initialises, before any native method below can
		// be called.
		System.loadLibrary("qysdk");
	}

	/**
	 * QYBase initialisation runs before the native _Init.
	 */
	public QYViewImplement() {
		super.Init();
		_Init();
	}

	/**
	 * Entry point for native results: cb is the Callback object handed to the matching native
	 * method, and the catch stops any exception, including a failed cast, from reaching the native
	 * caller.
	 */
	public void _onJNICall(int which, Object cb, QYParam param) {
		try {
			Callback callback = (Callback) cb;
			if (callback != null)
				callback.on(which, param);
		} catch (Exception err) {
			System.out.println(err);
		}
	}

	/**
	 * The player is released and nulled first so that later frames in _onVideo skip it, then audio
	 * stops, then native resources are freed.
	 */
	public void Relase() {
		
		if (video != null) {
			video.Release();
			video = null;
		}
		AudioPlay.getInstance().stop();
		_Release();
	}

	public void SetEventDelegate(QYViewDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Reads the static relay fields at call time, so the setters must run first; the result code
	 * reaches callback on the uiHandler thread.
	 */
	public void StartConnect(final OnStartConnect callback) {
		QYParam param = new QYParam();
		param.setString("viewId", relayId);
		param.setString("viewIp", relayIp);
		param.setInt("viewPort", relayPort);
		param.setString("viewRoomId", relayRoomId);
		param.setString("viewViewKey", relayViewKey);
		param.setString("viewChannelId", relayChannelId);
		param.setInt("viewType", relayType);

		_StartConnect(param, new Callback() {

			public void on(final int ret, QYParam param) {
				uiHandler.post(new Runnable() {
					public void run() {
						callback.on(ret);
					}
				});
			}

		});
	}

	/**
	 * A null holder still creates and configures the player but attaches no surface.
	 */
	public void SetCanvas(final SurfaceHolder view) {
		System.out.println("===setcanvas===01:");
		startPlayer(view);
	}

	/**
	 * Zero until a frame whose property byte is 1 arrives in _onVideo.
	 */
	public int GetHeight() {
		return videoHeight;
	}

	public int GetWidth() {
		return videoWidth;
	}

	/**
	 * The native side returns a flat QYParam whose per-bucket keys carry an index prefix; with
	 * qyTimeIndexNum 2 the loop reads "0/qyTimeIndexStartTime", "0/qyTimeIndexEndTime", then the
	 * same keys with "1/".
	 */
	public void GetStoreFileIndex(QYDaysIndex.Day day, final OnGetStoreFileIndex callback) {
		QYParam param = new QYParam();
		param.setInt("applyYearIndex", day.getYear());
		param.setInt("applyMonthIndex", day.getMonth());
		param.setInt("applyDayIndex", day.getDay());
		_GetStoreFileIndex(param, new Callback() {

			public void on(final int ret, final QYParam param) {
				uiHandler.post(new Runnable() {
					public void run() {
						QYTimeIndex qyTimeIndex = new QYTimeIndex();
						qyTimeIndex.setNum(param.getInt("qyTimeIndexNum"));
						qyTimeIndex.setType(param.getInt("qyTimeIndexType"));
						qyTimeIndex.setVersion(param
								.getInt("qyTimeIndexVersion"));

						for (int i = 0; i < param.getInt("qyTimeIndexNum"); i++) {
							QYTimeIndex.TimeBucket timeBuck = new QYTimeIndex.TimeBucket();
							timeBuck.setStart(param.getLong(i
									+ "/qyTimeIndexStartTime"));
							timeBuck.setEnd(param.getLong(i
									+ "/qyTimeIndexEndTime"));
							qyTimeIndex.getTimes().add(timeBuck);

						}

						callback.on(ret, qyTimeIndex);

					}
				});
			}

		});

	}

	/**
	 * The result code is delivered to callback on the uiHandler thread.
	 */
	public void CtrlPTZ(int duration, int action, final OnCtrlPTZ callback) {

		_CtrlPTZ(duration, action, new Callback() {

			public void on(final int ret, QYParam param) {
				uiHandler.post(new Runnable() {
					public void run() {
						System.out.println("=====ptzsese:" + ret);
						callback.on(ret);
					}
				});
			}

		});

	}

	/**
	 * audioSwitch also gates _onAudio, so turning audio off both stops AudioPlay and drops
	 * incoming audio data.
	 */
	public void CtrlAudio(boolean open) {

		audioSwitch = open;
		if (audioSwitch) {
			AudioPlay.getInstance().start();
		} else {
			AudioPlay.getInstance().stop();
		}
	}

	public void CtrlVideo(int speed, final OnCtrlVideo callback) {

		_CtrlVideo(speed, new Callback() {

			public void on(final int ret, QYParam param) {
				uiHandler.post(new Runnable() {
					public void run() {
						callback.on(ret);
					}
				});
			}

		});

	}

	/**
	 * Starting (end false) stops playback, makes sure the temp voice file exists, and starts a new
	 * RecordThread with this object as its handler; ending restarts playback and pauses the
	 * thread. Always returns 0.
	 */
	public int CtrlTalk(boolean end) {
		talkSwitch = !end;

		if (end == false) { // start
			AudioPlay.getInstance().stop();
			saveTempVoiceFile();
			recordThread = new RecordThread();
			recordThread.setHandlers(this);
			recordThread.start();

		} else {// end
			AudioPlay.getInstance().start();
			if (recordThread != null)
				recordThread.pause();
		}

		return 0;
	};

	public void CtrlReplayTime(long time, int ctrl, final OnCtrlReplayTime callback) {

		_CtrlReplayTime(time, ctrl, new Callback() {

			public void on(int ret, QYParam param) {
				uiHandler.post(new Runnable() {
					public void run() {
						callback.on(ret);
					}
				});
			}

		});
	}

	/**
	 * Returns null when no player has been created yet.
	 */
	public Bitmap Capture() {
		Bitmap bitmap = null;
		if (video != null) {
			bitmap = video.CaptureBitmap();
		}

		return bitmap;
	}

	/**
	 * Returns 0 after saving and -1 when there is no player or no bitmap; CaptureBitmap is called
	 * twice, and the second result is the one saved.
	 */
	public int Capture(Context context, String path, String channelName) {
		int ret = -1;
		if (video != null && video.CaptureBitmap() != null) {
			AndroidEnv.saveImageToGallery(context, path, video.CaptureBitmap(),
					channelName);
			ret = 0;
		}
		return ret;
	}

	public int StartRecord(int isastep) {

		return _StartRecord(isastep);

	}

	public int EndRecord() {

		return _EndRecord();
	}

	public int GetVideoRate() {

		return bitRateB;
	}

	public void ResetVideoRate() {

		bitRateB = 0;

	}
	private native void _Init();

	private native void _Release();

	private native void _StartConnect(QYParam param, Object callback);

	private native void _GetStoreFileIndex(QYParam param, Object callback);

	private native void _CtrlPTZ(int duration, int action, Object callback);

	private native void _CtrlVideo(int speed, Object callback);

	private native void _CtrlReplayTime(long time, int action, Object callback);

	private native int _StartRecord(int isastep);

	private native int _EndRecord();

	public interface Callback {
		public void on(int ret, QYParam param);
	}

	public void _onStart(int which) {

	}

	/**
	 * which 0 maps to Passive, and any other value maps to Initiative.
	 */
	public void _onEnd(int which) {
		if (delegate != null) {
			delegate.onDisConnect(which == 0 ? QYDisconnectReason.Passive
					: QYDisconnectReason.Initiative);
		}
	}

	/**
	 * Audio from native code is dropped unless CtrlAudio turned it on.
	 */
	private void _onAudio(byte data[]) {
		if (audioSwitch) {
			AudioPlay.getInstance().play(data);

		}

	}

	/**
	 * Frame header: bytes 0-7 capture time, byte 10 property, bytes 11-12 width and 13-14 height,
	 * both big-endian; frames shorter than 15 bytes are ignored entirely.
	 */
	private void _onVideo(byte data[]) {
		if (data != null && data.length >= 15) {
			// The first 8 bytes carry the capture time, big-endian
			long capTime = 0;

			// Each step shifts left 8 bits and ORs in the next byte, masked with 0xff so that
			// negative bytes do not sign-extend and overwrite the higher bits.
			for (int i = 0; i < 8; i++) {
				capTime = capTime << 8;
				capTime = capTime | (0xff & data[i]);
			}

			if (delegate != null) {

				delegate.onReplayTimeChange(capTime);
			}
			// The whole frame length counts, header included.
			bitRateB += data.length;
			// For example, bytes 0x05,0x00 give 5<<8 | 0 = 1280.
			int width = (0xff & data[11]) << 8 | (0xff & data[12]);
			int height = (0xff & data[13]) << 8 | (0xff & data[14]);
			int nProp = data[10];

			// Size is checked only when the property byte is 1, and the delegate hears only about
			// actual changes.
			if (1 == nProp) {

				if (width != videoWidth || height != videoHeight) {
					videoWidth = width;
					videoHeight = height;
					if (delegate != null) {

						delegate.onVideoSizeChange(videoWidth, videoHeight);
					}
				}
			}

			// Frames that arrive before SetCanvas are not kept for the player.
			if (video != null) {
				
				video.AddVideoData(data);
			}

		}

	}

	/**
	 * Reuses an existing player, but the cache time is applied again on every call, so a changed
	 * viewType takes effect.
	 */
	private void startPlayer(SurfaceHolder sf) {

		if (video == null) {

			video = new VideoPlayer();

		}
		
		if (3 == viewType) {
			video.SetCacheTime(0);
		} else {
			video.SetCacheTime(1000);
		}

		if (sf != null)
			video.SetSurfaceView(sf);

	}

	/**
	 * Creates the RecordAudio directory under SDCARD_PATH if needed, then an empty temp.amr; an
	 * IOException is only printed.
	 */
	public void saveTempVoiceFile() {
		String fileDir = AndroidEnv.SDCARD_PATH + "/" + "mindeye_new" + "/"
				+ "RecordAudio" + "/";

		File f = new File(fileDir);
		if (!f.isDirectory())
			f.mkdirs();
		File file = new File(f.getAbsolutePath() + "/" + "temp" + ".amr");
		if (!f.isFile()) {
			try {
				file.createNewFile();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * Starts the meter on the given path and takes a first amplitude reading.
	 */
	private void startRecordAudio(String fileDir) {

		soundMeter.start(fileDir);

		soundMeter.getAmplitude();
	}

	/**
	 * Pending tasks are removed before the meter stops, so mPollTask does not sample a stopped
	 * meter.
	 */
	private void stopRecordAudio() {

		qyHandler.removeCallbacks(mSleepTask);
		qyHandler.removeCallbacks(mPollTask);
		soundMeter.stop();
	}

	/**
	 * Returns the native send result unchanged.
	 */
	public int sendAudioData(byte[] outData) {
		return _SendAudio(outData);
	}

	public void setCacheTime(){
	}
	/**
	 * Static, so every instance shares these values; StartConnect copies them into its QYParam.
	 */
	public static String relayId;
	public static String relayIp;
	public static int relayPort;
	public static String relayRoomId;
	public static String relayViewKey;
	public static String relayChannelId;
	public static int relayType;

	/**
	 * @return the relayId
	 */
	public static String getRelayId() {
		return relayId;
	}

	/**
	 * @param relayId
	 *            the relayId to set
	 */
	public static void setRelayId(String relayId) {
		QYViewImplement.relayId = relayId;
	}

	/**
	 * @return the relayIp
	 */
	public static String getRelayIp() {
		return relayIp;
	}

	/**
	 * @param relayIp
	 *            the relayIp to set
	 */
	public static void setRelayIp(String relayIp) {
		QYViewImplement.relayIp = relayIp;
	}

	/**
	 * @return the relayPort
	 */
	public static int getRelayPort() {
		return relayPort;
	}

	/**
	 * @param relayPort
	 *            the relayPort to set
	 */
	public static void setRelayPort(int relayPort) {
		QYViewImplement.relayPort = relayPort;
	}

	/**
	 * @return the relayRoomId
	 */
	public static String getRelayRoomId() {
		return relayRoomId;
	}

	/**
	 * @param relayRoomId
	 *            the relayRoomId to set
	 */
	public static void setRelayRoomId(String relayRoomId) {
		QYViewImplement.relayRoomId = relayRoomId;
	}

	/**
	 * @return the relayViewKey
	 */
	public static String getRelayViewKey() {
		return relayViewKey;
	}

	/**
	 * @param relayViewKey
	 *            the relayViewKey to set
	 */
	public static void setRelayViewKey(String relayViewKey) {
		QYViewImplement.relayViewKey = relayViewKey;
	}

	/**
	 * @return the relayChannelId
	 */
	public static String getRelayChannelId() {
		return relayChannelId;
	}

	/**
	 * @param relayChannelId
	 *            the relayChannelId to set
	 */
	public static void setRelayChannelId(String relayChannelId) {
		QYViewImplement.relayChannelId = relayChannelId;
	}

	/**
	 * @return the relayType
	 */
	public static int getRelayType() {
		return relayType;
	}

	/**
	 * @param relayType
	 *            the relayType to set
	 */
	public static void setRelayType(int relayType) {
		QYViewImplement.relayType = relayType;
	}
	private native int _SendAudio(byte[] data);

}
