/*
 * A device joins its room with DeviceConnectRoom, then pushes frames with SendVideoData and audio
 * blocks with SendAudioData. The arguments of these two calls match the header fields that
 * QYEncodeVideo and QYEncodeAudio pack.
 */
package com.evmevex.qysdk;

/**
 * The room a device pushes its video and audio into.
 */
public interface QYDeviceView {
    void Release();

    void SetEventDelegate(QYDeviceViewDelegate callback);

    void DeviceConnectRoom(OnDeviceConnectRoom callback);

    void SendVideoData(long timestamp, byte[] videoData, byte ifKey, short width, short height, byte frameRate, byte encodeType);

    void SendAudioData(byte voiceType, short cyhz, byte cylv, byte channelNum, short blockSize, byte[] binaryAudioByte);

    interface OnDeviceConnectRoom {
        void on(int ret);
    }
}
