/*
 * Device view tied to one room, backed by the qysdk native library. The room's id, address, port,
 * key, channel and type live in static fields, so every instance shares one set of values and the
 * last setter wins. DeviceConnectRoom copies those statics into a QYParam and hands it to native
 * code, and its result listener is posted to uiHandler. SendVideoData and SendAudioData wrap raw
 * frames in message objects, encode them and pass the bytes to native send methods. Disconnect,
 * viewer, words and region events reach the delegate directly on the calling thread.
 */
package com.evmevex.qysdk.implement;

import com.evmevex.qysdk.QYBinaryEncodeData;
import com.evmevex.qysdk.QYDeviceView;
import com.evmevex.qysdk.QYDeviceViewDelegate;
import com.evmevex.qysdk.QYDisconnectReason;
import com.evmevex.qysdk.QYEncodeAudio;
import com.evmevex.qysdk.QYEncodeVideo;
import com.evmevex.qysdk.QYMessageAudio;
import com.evmevex.qysdk.QYMessageVideo;
import com.evmevex.qysdk.QYSetRegion;

public class QYDeviceViewImplement extends QYBase implements QYDeviceView {
    /**
     * These static fields are written through instance setters, and QYDeviceSessionImplement fills
     * them before handing a view to the delegate.
     */
    public static String deviceViewId;//空间id
    public static String deviceViewIp;//空间ip;
    public  static String deviceViewChannelId;//通道id;
    public static String deviceViewRoomId;//房间id
    public static String deviceViewKey;
    public static int deviceViewPort;//空间port
    public static int deviceViewType;
    //设备端 cjni_begin
    public interface Callback {
        public void  on(int iCode,QYParam jData);
    }

    private QYDeviceViewDelegate delegate;

    /**
     * Init runs before native _Init so that uiHandler is ready for DeviceConnectRoom's posts.
     */
    public QYDeviceViewImplement()
    {
        super.Init();
        this._Init();
    }

    @Override
    public void Release() {

        this._Release();
    }

    @Override
    public void SetEventDelegate(QYDeviceViewDelegate callback) {
        this.delegate = callback;
    }

    //cjni begin
    public void _onJNICall(int code, Object p, QYParam jData) {
        try {
            Callback callback = (Callback) p;
            if (callback != null) {
                callback.on(code, jData);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The flag is ignored, and the reported reason is always Initiative.
     */
    private void _onDisConnect(int flag){
        if(delegate != null){
            delegate.onDisConnect(QYDisconnectReason.Initiative);
        }
    }

    private void _onViewErChange(int viewerChange){
        if(delegate != null){
            delegate.onViewErChange(viewerChange);
        }
    }

    private void _onSetWords(String words){
        if(delegate != null){
            delegate.onSetWords(words);
        }
    }

    /**
     * Field names are mapped to the devRoom keys the native side reads here. A static that was
     * never set is stored as null, and QYParam.getString then returns null for it rather than an
     * empty string.
     */
    @Override
    public void DeviceConnectRoom(final OnDeviceConnectRoom callback) {
        QYParam qyParam = new QYParam();
        qyParam.setString("devId", deviceViewId);
        qyParam.setString("devRoomIp", deviceViewIp);
        qyParam.setString("devRoomId", deviceViewRoomId);
        qyParam.setString("devRoomKey", deviceViewKey);
        qyParam.setString("devRoomChannelId", deviceViewChannelId);
        qyParam.setInt("devRoomPort", deviceViewPort);
        qyParam.setInt("devRoomType", deviceViewType);
        _DeviceConnectRoom(qyParam, new Callback() {

            @Override
            public void on(final int iCode, final QYParam jData)
            {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.on(iCode);
                    }
                });
            }
        });
    }

    /**
     * Any corner key that is missing from jData becomes 0.
     */
    private void _setRegion(QYParam jData){
        QYSetRegion qySetRegion = new QYSetRegion();
        qySetRegion.setLeftTopRegionX(jData.getInt("regionLeftTopX"));
        qySetRegion.setLeftTopRegionY(jData.getInt("regionLeftTopY"));
        qySetRegion.setRightBottomRegionX(jData.getInt("regionRightBottomX"));
        qySetRegion.setRightBottomRegionY(jData.getInt("regionRightBottomY"));
        if(delegate != null){
            delegate.onSetRegion(qySetRegion);
        }
    }

    /**
     * The frame is wrapped with its metadata, encoded by QYEncodeVideo, then stored in and read
     * back from a QYBinaryEncodeData before being sent natively.
     */
    @Override
    public void SendVideoData(long timestamp,byte[] videoData,byte ifKey, short width,short height,byte frameRate,byte encodeType) {
        QYMessageVideo qyMessageVideo =new QYMessageVideo();
        qyMessageVideo.setFrameRate(frameRate);
        qyMessageVideo.setCurrentTime(timestamp);
        qyMessageVideo.setEncodeType(encodeType);
        qyMessageVideo.setHeight(height);
        qyMessageVideo.setWidth(width);
        qyMessageVideo.setIfKey(ifKey);
        qyMessageVideo.setEncodeData(videoData);

        QYBinaryEncodeData binaryVideoData = new QYBinaryEncodeData();
        binaryVideoData.setBodyData(QYEncodeVideo.encode(qyMessageVideo));
        _SendVideoData(binaryVideoData.getBodyData());
    }

    /**
     * Same path as SendVideoData, with the audio parameters and QYEncodeAudio.
     */
    @Override
    public void SendAudioData(byte voiceType, short cyhz, byte cylv, byte channelNum, short blockSize,byte[] binaryAudioByte) {

        QYMessageAudio qyMessageAudio = new QYMessageAudio();
        qyMessageAudio.setAudioData(binaryAudioByte);
        qyMessageAudio.setBlockSize(blockSize);
        qyMessageAudio.setChannelNum(channelNum);
        qyMessageAudio.setCyhz(cyhz);
        qyMessageAudio.setCylv(cylv);
        qyMessageAudio.setVoiceType(voiceType);

        QYBinaryEncodeData binaryAudioData = new QYBinaryEncodeData();
        binaryAudioData.setBodyData(QYEncodeAudio.encode(qyMessageAudio));
        _SendAudioData(binaryAudioData.getBodyData());
    }

    private native void _DeviceConnectRoom(QYParam jData, Object callback);
    private native void _Init();
    private native void _Release();
    private native void _SendVideoData(byte[] binaryVideoData);
    private native void _SendAudioData(byte[] binaryAudioByte);
    //cjni_end
    static {
        System.loadLibrary("qysdk");
    }

    /**
     * Getters and setters mix static and instance forms, but all of them read or write the same
     * static fields.
     */
    public static String getDeviceViewId() {
        return deviceViewId;
    }

    public void setDeviceViewId(String deviceViewId) {
        QYDeviceViewImplement.deviceViewId = deviceViewId;
    }

    public static String getDeviceViewIp() {
        return deviceViewIp;
    }

    public void setDeviceViewIp(String deviceViewIp) {
        QYDeviceViewImplement.deviceViewIp = deviceViewIp;
    }

    public String getDeviceViewRoomId() {
        return deviceViewRoomId;
    }

    public void setDeviceViewRoomId(String deviceViewRoomId) {
        QYDeviceViewImplement.deviceViewRoomId = deviceViewRoomId;
    }

    public String getDeviceViewKey() {
        return deviceViewKey;
    }

    public void setDeviceViewKey(String deviceViewKey) {
        QYDeviceViewImplement.deviceViewKey = deviceViewKey;
    }

    public static String getDeviceViewChannelId() {
        return deviceViewChannelId;
    }

    /**
     * Unlike the other setters this one is static, which is why QYDeviceSessionImplement calls it
     * on the class.
     */
    public static void setDeviceViewChannelId(String deviceViewChannelId) {
        QYDeviceViewImplement.deviceViewChannelId = deviceViewChannelId;
    }

    public static int getDeviceViewPort() {
        return deviceViewPort;
    }

    public void setDeviceViewPort(int deviceViewPort) {
        QYDeviceViewImplement.deviceViewPort = deviceViewPort;
    }

    public int getDeviceViewType() {
        return deviceViewType;
    }

    public void setDeviceViewType(int deviceViewType) {
        QYDeviceViewImplement.deviceViewType = deviceViewType;
    }


}
