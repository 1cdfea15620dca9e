/*
 * Drives a device-side streaming demo in one activity. Button taps walk a device session through
 * server setup, login, channel report and room connection. Once a room is joined, camera preview
 * frames are encoded and pushed to it. Each SDK step stores its return code in devRet, and the
 * next step runs only when that code is 0, so the steps must be done in order. Frames are encoded
 * in onPreviewFrame and queued in sendBuff. A thread started in onResume drains the queue in
 * RunSend, and mainUpdateUiHandler carries SDK callback results to the views.
 */
package com.evmevex.qysdk;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmevex.qysdk.implement.QYDeviceViewImplement;
import com.evmevex.util.HardwareH264;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

public class MainActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Selects preview size and encoder bitrate: 0 is 320x240, 1 is 640x480, 2 is 1280x720, and any
     * other value falls back to 640x480. It is read when the surface is created and when the
     * encoder is first built, so a change takes effect only at those points.
     */
    public static int ImageMode = 0;
    private Camera camera;
    private Button channel_report;
    private Button connect_room;
    /**
     * Created once in initView and used by every session step; it is never replaced.
     */
    private QYDeviceSession devSession;
    private String deviceId;
    private TextView deviceName;
    private Button device_login;
    private HardwareH264 h264;
    /**
     * Output buffer sized width*height*3/2 for the encoder. Each encoded frame is copied out of it
     * before the next encode reuses it.
     */
    byte[] h264Buff;
    private Handler mainUpdateUiHandler;
    /**
     * Device id reported by the login callback and passed on to channelReport.
     */
    private long platFormDeviceId;
    /**
     * Set by onJoinRoom and cleared when the viewer count drops to 0; connectRoom and RunSend both
     * require it to be non-null.
     */
    private QYDeviceView qYdeviceView;
    /**
     * Hand-off queue from the camera callback to the sender thread, capped at 1000 frames in
     * onPreviewFrame. sendObject is the monitor both sides wait and notify on.
     */
    private LinkedBlockingQueue<PreviewFrame> sendBuff;
    private Object sendObject;
    private Button send_audio_data;
    private Button send_video_data;
    private Button set_server_address;
    private SurfaceView surfaceView_play;
    private TextView text_info_change;
    private TextView text_words;
    private TextView onSetRegion;
    /**
     * Starts at 5, not 0, so login and channel report do nothing until setDeviceServer succeeds.
     * Every SDK step overwrites it with its own result.
     */
    private int devRet = 5;
    /**
     * 0 makes onPreviewFrame drop every frame. connectRoom sets it to 2 on success, and a viewer
     * count of 0 sets it back to 0.
     */
    private int recordState = 0;
    /**
     * ins, bSec and nSpeed are per-second counters for onPreviewFrame: frames seen this second,
     * the second they belong to, and encoded bytes this second.
     */
    private int ins = 0;
    private int bSec = 0;
    private int frameRate = 12;
    private int nSpeed = 0;
    /**
     * Time of the last frame that produced encoder output; onPreviewFrame measures the 70 ms gap
     * from it.
     */
    private long nMSecond = 0;
    /**
     * Keeps RunSend looping. It is cleared by onPause, onDestroy and a viewer count of 0.
     */
    private boolean flag = true;
    private boolean bLastSuccess = false;
    /**
     * Volatile so a sender thread sees when onResume has replaced it and then leaves its loop.
     */
    private volatile Thread sendThread;

    /**
     * Holds one encoder output, not raw preview data, with the preview size, a key-frame flag and
     * the time it was produced.
     */
    class PreviewFrame {
        byte[] data;
        short height;
        byte isKey;
        long time;
        short width;

        PreviewFrame() {
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qysdk_activity_main);
        initHandler();
        initView();
        initEvent();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. Since this runs
     * from onCreate, messages are handled on the UI thread, which lets SDK callbacks on other
     * threads update views through sendMainUpdateUiHandler.
     */
    private void initHandler() {
        this.mainUpdateUiHandler = new Handler() {
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Codes 1 to 4 and 100 append devRet as read when the message is handled, not
                    // when it was sent. Codes 200 to 400 show the text alone, 500 goes to
                    // text_words, 600 goes to onSetRegion, and unknown codes are ignored.
                    case 1:
                        MainActivity.this.text_info_change.setText(String.valueOf((String) msg.obj) + "===返回码===:" + String.valueOf(MainActivity.this.devRet));
                        return;
                    case 2:
                        MainActivity.this.text_info_change.setText(String.valueOf((String) msg.obj) + "===返回码===:" + String.valueOf(MainActivity.this.devRet));
                        return;
                    case 3:
                        MainActivity.this.text_info_change.setText(String.valueOf((String) msg.obj) + "===返回码===:" + String.valueOf(MainActivity.this.devRet));
                        return;
                    case 4:
                        MainActivity.this.text_info_change.setText(String.valueOf((String) msg.obj) + "===返回码===:" + String.valueOf(MainActivity.this.devRet));
                        return;
                    case 100:
                        MainActivity.this.text_info_change.setText(String.valueOf((String) msg.obj) + "===返回码===:" + String.valueOf(MainActivity.this.devRet));
                        return;
                    case 200:
                        MainActivity.this.text_info_change.setText((String) msg.obj);
                        return;
                    case 300:
                        MainActivity.this.text_info_change.setText((String) msg.obj);
                        return;
                    case 400:
                        MainActivity.this.text_info_change.setText((String) msg.obj);
                        return;
                    case 500:
                        MainActivity.this.text_words.setText((String) msg.obj);
                        return;
                    case 600:
                        MainActivity.this.onSetRegion.setText((String) msg.obj);
                        return;
                    default:
                        return;
                }
            }
        };
    }

    private void initView() {
        TelephonyManager telephonemanage = (TelephonyManager) getSystemService("phone");
        // TelephonyManager.getDeviceId supplies the identifier that is logged and shown in
        // deviceName.
        this.deviceId = telephonemanage.getDeviceId();
        System.out.println("===========devSession_server_00:" + this.deviceId);
        this.sendObject = new Object();
        this.sendBuff = new LinkedBlockingQueue<>();
        // The SDK is initialised and the session created before initEvent attaches any click
        // listener, so every click handler finds devSession already set.
        QYSDK.InitSDK(5);
        this.devSession = QYSDK.CreateQYDeviceSession(this);
        this.surfaceView_play = (SurfaceView) findViewById(R.id.surface_play_view);
        this.text_info_change = (TextView) findViewById(R.id.text_info_change);
        this.set_server_address = (Button) findViewById(R.id.set_server_address);
        this.device_login = (Button) findViewById(R.id.device_login);
        this.channel_report = (Button) findViewById(R.id.channel_report);
        this.connect_room = (Button) findViewById(R.id.connect_room);
        this.send_video_data = (Button) findViewById(R.id.send_video_data);
        this.send_audio_data = (Button) findViewById(R.id.send_audio_data);
        this.text_words = (TextView) findViewById(R.id.text_words);
        this.onSetRegion = (TextView) findViewById(R.id.onSetRegion);
        this.deviceName = (TextView) findViewById(R.id.deviceName);
        this.deviceName.setText("串号:" + this.deviceId);
        this.surfaceView_play.getHolder().addCallback(this);
        // 3 is SURFACE_TYPE_PUSH_BUFFERS, the surface type that camera preview used on older
        // Android versions.
        this.surfaceView_play.getHolder().setType(3);
    }

    private void initEvent() {
        this.set_server_address.setOnClickListener(this);
        this.device_login.setOnClickListener(this);
        this.channel_report.setOnClickListener(this);
        this.connect_room.setOnClickListener(this);
        this.send_video_data.setOnClickListener(this);
        this.send_audio_data.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the four session buttons are handled; other view ids fall through with no action.
        switch (v.getId()) {
            case R.id.set_server_address:
                setDeviceServer();
                break;
            case R.id.device_login:
                deviceLogin();
                break;
            case R.id.channel_report:
                channelReport();
                break;
            case R.id.connect_room:
                connectRoom();
                break;
        }
    }

    private void sendMainUpdateUiHandler(int what, String obj) {
        // The message is queued to the handler's looper, so this can be called from any thread,
        // including SDK callbacks.
        Message message = this.mainUpdateUiHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        this.mainUpdateUiHandler.sendMessage(message);
    }

    private void setDeviceServer() {
        // Server address and port come from resources. A return of 0 unlocks the later steps.
        this.devRet = this.devSession.SetDeviceServer(getString(R.string.qy_server_ip), getResources().getInteger(R.integer.qy_server_port));
        System.out.println("===========devSession_server_01:" + this.devRet);
        if (this.devRet == 0) {
            sendMainUpdateUiHandler(1, "连接服务器成功");
        } else {
            sendMainUpdateUiHandler(100, "连接服务器失败");
        }
    }

    private void deviceLogin() {
        if (this.devRet == 0) {
            // The result arrives through the callback, which keeps the reported platform device id
            // for channelReport. Until the callback runs, devRet still holds the server result.
            this.devSession.DeviceViewerLogin(new QYDeviceSession.OnDeviceViewerLogin() {
                @Override // com.evmevex.qysdk.QYDeviceSession.OnDeviceViewerLogin
                public void on(int ret, long deviceId) {
                    System.out.println("===========devSession_vierLogin_02:" + ret + ";deviceId:" + deviceId);
                    MainActivity.this.devRet = ret;
                    MainActivity.this.platFormDeviceId = deviceId;
                    if (MainActivity.this.devRet == 0) {
                        MainActivity.this.sendMainUpdateUiHandler(2, "设备登录成功");
                    } else {
                        MainActivity.this.sendMainUpdateUiHandler(100, "设备登录失败");
                    }
                }
            });
        }
    }

    private void channelReport() {
        if (this.devRet == 0) {
            this.devSession.DeviceChannelReport(this.platFormDeviceId, new QYDeviceSession.OnDeviceChannelReport() {
                @Override // com.evmevex.qysdk.QYDeviceSession.OnDeviceChannelReport
                public void on(int ret) {
                    System.out.println("===========devSession_channelReport_03:" + ret);
                    MainActivity.this.devRet = ret;
                    if (MainActivity.this.devRet == 0) {
                        MainActivity.this.sendMainUpdateUiHandler(3, "通道报告成功");
                        // The session delegate is installed only after a successful report, so no
                        // room view is captured before that point.
                        MainActivity.this.devSession.SetEventDelegate(new QYDeviceSessionDelegate() {
                            @Override // com.evmevex.qysdk.QYDeviceSessionDelegate
                            public void onDisConnect(QYDisconnectReason reason) {
                                // A session disconnect is only logged; no field is changed.
                                System.out.println("===========devSession_onDisConnect_12:" + reason);
                            }

                            @Override // com.evmevex.qysdk.QYDeviceSessionDelegate
                            public void onJoinRoom(QYDeviceViewImplement deviceView) {
                                MainActivity.this.sendMainUpdateUiHandler(200, "获取房间信息成功");
                                // connectRoom needs this stored view; until it is set, connectRoom
                                // only reports that the room object is missing.
                                MainActivity.this.qYdeviceView = deviceView;
                                System.out.println("===========devSession_onJoinRoom_05_ip:" + QYDeviceViewImplement.getDeviceViewIp() + ";=id:" + QYDeviceViewImplement.getDeviceViewId() + ";=port:" + QYDeviceViewImplement.getDeviceViewPort() + ";=type:" + deviceView.getDeviceViewType() + ";=key:" + deviceView.getDeviceViewKey() + ";=roomid:" + deviceView.getDeviceViewRoomId() + ";=channelid:" + QYDeviceViewImplement.getDeviceViewChannelId());
                            }

                            @Override // com.evmevex.qysdk.QYDeviceSessionDelegate
                            public void onViewerCountChange(int viewErChange) {
                                System.out.println("===========devSession_onViewerCountChange_04:" + viewErChange);
                            }
                        });
                        return;
                    }
                    MainActivity.this.sendMainUpdateUiHandler(100, "通道报告失败");
                }
            });
        }
    }

    private void connectRoom() {
        // Re-armed here because a viewer count of 0 clears it.
        this.flag = true;
        if (this.qYdeviceView != null) {
            this.qYdeviceView.DeviceConnectRoom(new QYDeviceView.OnDeviceConnectRoom() {
                @Override // com.evmevex.qysdk.QYDeviceView.OnDeviceConnectRoom
                public void on(int ret) {
                    System.out.println("===========devSession_deviceConnectRoom_06:" + ret);
                    MainActivity.this.devRet = ret;
                    if (MainActivity.this.devRet == 0) {
                        // Setting recordState to 2 lets onPreviewFrame start encoding and queuing
                        // frames.
                        MainActivity.this.recordState = 2;
                        MainActivity.this.sendMainUpdateUiHandler(4, "连接房间成功");
                        MainActivity.this.qYdeviceView.SetEventDelegate(new QYDeviceViewDelegate() {
                            @Override // com.evmevex.qysdk.QYDeviceViewDelegate
                            public void onDisConnect(QYDisconnectReason reason) {
                                System.out.println("===========devSession_onDisConnect_11:" + reason);
                            }

                            @Override // com.evmevex.qysdk.QYDeviceViewDelegate
                            public void onSetRegion(QYSetRegion setRegion) {
                                // Turns the region's two corners into display text for code 600.
                                String setRegions = "左上:" + String.valueOf(setRegion.getLeftTopRegionX()) + "," + String.valueOf(setRegion.getLeftTopRegionY()) + ";右下:" + String.valueOf(setRegion.getRightBottomRegionX()) + "," + String.valueOf(setRegion.getRightBottomRegionY());
                                MainActivity.this.sendMainUpdateUiHandler(600, setRegions);
                            }

                            @Override // com.evmevex.qysdk.QYDeviceViewDelegate
                            public void onSetWords(String words) {
                                System.out.println("===========devSession_onSetWords_08:" + words);
                                MainActivity.this.sendMainUpdateUiHandler(500, words);
                            }

                            @Override // com.evmevex.qysdk.QYDeviceViewDelegate
                            public void onViewErChange(int viewErChange) {
                                System.out.println("===========devSession_onViewErChange_07:" + viewErChange);
                                // A viewer count of 0 tears down streaming. The view is released
                                // and cleared, the sender loop is stopped, frames are dropped
                                // again, and h264 is released and cleared so a new encoder is
                                // built on the next connection.
                                if (viewErChange == 0) {
                                    MainActivity.this.sendMainUpdateUiHandler(400, "连接房间断开");
                                    MainActivity.this.qYdeviceView.Release();
                                    MainActivity.this.qYdeviceView = null;
                                    MainActivity.this.flag = false;
                                    MainActivity.this.recordState = 0;
                                    if (MainActivity.this.h264 != null) {
                                        MainActivity.this.h264.release();
                                    }
                                    MainActivity.this.h264 = null;
                                }
                            }
                        });
                        return;
                    }
                    MainActivity.this.sendMainUpdateUiHandler(100, "连接房间失败");
                }
            });
        } else {
            sendMainUpdateUiHandler(300, "房间对象不存在");
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera. Any failure in
            // this block is only printed, and the preview is then not started.
            this.camera = Camera.open();
            this.camera.setPreviewDisplay(holder);
            // Rotates only the on-screen preview. The callback data keeps the sensor orientation,
            // and the encoder is built for the unrotated size.
            this.camera.setDisplayOrientation(90);
            Camera.Parameters params = this.camera.getParameters();
            if (ImageMode == 0) {
                params.setPreviewSize(320, 240);
            } else if (1 == ImageMode) {
                params.setPreviewSize(640, 480);
            } else if (2 == ImageMode) {
                params.setPreviewSize(1280, 720);
            } else {
                params.setPreviewSize(640, 480);
            }
            this.camera.setParameters(params);
            this.camera.getParameters().setPreviewFormat(ImageFormat.YV12);
            this.camera.setPreviewCallback(this);
            this.camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.camera != null) {
            try {
                this.camera.setPreviewDisplay(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The preview callback is cleared before release, so no frame reaches onPreviewFrame
            // after camera is set to null.
            this.camera.setPreviewCallback(null);
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Encodes a preview frame and queues it. The method is throttled to at most frameRate frames
     * per wall-clock second and by dropping frames within 70 ms of each successful encode.
     */
    @Override // android.hardware.Camera.PreviewCallback
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.recordState == 0) {
            // Resetting ins means the per-second count starts fresh once recording resumes.
            this.ins = 0;
            return;
        }
        long nMS = System.currentTimeMillis();
        // The gap applies only after a frame produced output, which spaces out encoder input
        // while it keeps yielding data.
        if (this.bLastSuccess && nMS - this.nMSecond < 70L) {
            return;
        }
        this.ins++;
        // Drop frames beyond frameRate within the same second
        Date date = new Date();
        // Example with frameRate 12: the first frame of a new second resets ins to 0 and is
        // encoded. Later frames raise ins to 1 through 11 and are encoded, and at 12 they are
        // dropped, so at most 12 frames are encoded per second. Frames skipped by the 70 ms check
        // do not count.
        if (this.bSec == date.getSeconds()) {
            if (this.ins >= this.frameRate) {
                return;
            }
        } else {
            this.bSec = date.getSeconds();
            this.ins = 0;
            this.nSpeed = 0;
        }
        // Size and format are read from the camera on every frame, so the encoder is built for the
        // preview size actually in use.
        Camera.Size size = this.camera.getParameters().getPreviewSize();
        int format = this.camera.getParameters().getPreviewFormat();
        // Built lazily on the first frame after connection, so it matches the current ImageMode
        // and preview size. Example: ImageMode 0 gives 320x240 at 286720 and a buffer of
        // 320*240*3/2 = 115200 bytes. ImageMode values other than 0, 1 and 2 use 409600.
        if (this.h264 == null) {
            int bitrate = 409600;
            if (ImageMode == 0) {
                bitrate = 286720;
            } else if (1 == ImageMode) {
                bitrate = 491520;
            } else if (2 == ImageMode) {
                bitrate = 901120;
            }
            this.h264 = new HardwareH264(size.width, size.height, this.frameRate, bitrate, 5);
            this.h264Buff = new byte[(size.width * size.height * 3) / 2];
        }
        // offerEncoder returns the number of output bytes written to h264Buff. A result of 0 or
        // less clears bLastSuccess, so the next frame is not held back by the gap.
        int len = this.h264.offerEncoder(data, this.h264Buff, format);
        System.out.println("===lena:" + len);
        if (len > 0) {
            this.bLastSuccess = true;
            this.nMSecond = nMS;
            PreviewFrame pf = new PreviewFrame();
            // The output is copied because h264Buff is reused on the next call.
            pf.data = new byte[len];
            System.arraycopy(this.h264Buff, 0, pf.data, 0, len);
            pf.width = (short) size.width;
            pf.height = (short) size.height;
            pf.time = System.currentTimeMillis();
            pf.isKey = (byte) (this.h264.IsKey() ? 1 : 0);
            this.nSpeed += pf.data.length;
            synchronized (this.sendObject) {
                // Once 1000 frames are queued, new output is discarded. notifyAll runs only when
                // the queue goes from empty to one, because the sender waits only on an empty
                // queue. Both sides hold the sendObject lock, so the wake-up cannot fall between
                // the sender's size check and its wait.
                if (this.sendBuff.size() < 1000) {
                    this.sendBuff.add(pf);
                    if (this.sendBuff.size() == 1) {
                        this.sendObject.notifyAll();
                    }
                } else {
                    this.recordState = 2;
                }
            }
            return;
        }
        this.bLastSuccess = false;
    }

    /**
     * Appends the bytes to temps.wavs under /sdcard/crash/ and plays the file with MediaPlayer, so
     * each call plays everything written so far. Nothing happens unless external storage is
     * mounted, and IO errors are only printed.
     */
    public void playWav(byte[] byteWav) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            String packagename = "/sdcard/crash/";
            File file = new File(packagename);
            if (!file.exists()) {
                file.mkdirs();
            }
            System.out.println("===路径:" + packagename);
            try {
                File tempWav = new File(file, "temps.wavs");
                if (!tempWav.exists()) {
                    tempWav.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(tempWav, true);
                fos.write(byteWav);
                fos.flush();
                fos.close();
                MediaPlayer mediaPlayer = new MediaPlayer();
                FileInputStream fis = new FileInputStream(tempWav);
                mediaPlayer.setDataSource(fis.getFD());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sender loop at its next check and releases the encoder.
        this.flag = false;
        if (this.h264 != null) {
            this.h264.release();
        }
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        // Clears flag under the lock and wakes the sender, so a thread blocked in wait sees the
        // cleared flag and leaves.
        synchronized (this.sendObject) {
            this.flag = false;
            this.sendObject.notifyAll();
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // A new sender thread starts on every resume. Replacing sendThread makes any earlier
        // thread fail the identity check in RunSend and stop.
        this.flag = true;
        this.sendThread = new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                MainActivity.this.RunSend();
            }
        });
        this.sendThread.start();
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
    }

    private void RunSend() {
        PreviewFrame pf;
        System.out.println("==视频数据进入==:");
        // Loops only while flag is set and this thread is still the current sender.
        while (this.flag && Thread.currentThread() == this.sendThread) {
            System.out.println("==视频数据进入1==:" + this.flag);
            synchronized (this.sendObject) {
                try {
                    // take() runs only after a positive size check under the lock, so it does not
                    // block. After a wake-up the loop checks flag and the queue again.
                    if (this.sendBuff.size() <= 0) {
                        this.sendObject.wait();
                        continue;
                    }
                    pf = this.sendBuff.take();
                    this.sendBuff.size();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (pf == null) {
                return;
            }
            // Frames are sent only while an encoder and a room view exist; otherwise the dequeued
            // frame is dropped. frameRate 12 fits in the byte cast.
            if (!(this.h264 == null || this.qYdeviceView == null)) {
                this.qYdeviceView.SendVideoData(pf.time, pf.data, pf.isKey, pf.width, pf.height, (byte) this.frameRate, (byte) 0);
            }
        }
    }
}
