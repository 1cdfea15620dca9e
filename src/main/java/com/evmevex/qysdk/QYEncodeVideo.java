package com.evmevex.qysdk;

import java.nio.ByteBuffer;

/**
 * Packs a video frame for QYDeviceView.SendVideoData: time, key flag, width, height, frame rate,
 * encode type (big-endian), then the encoded data.
 */
public class QYEncodeVideo {
    public static byte[] encode(QYMessageVideo video) {
        byte[] data = video.getEncodeData();
        // The header is 8 + 1 + 2 + 2 + 1 + 1 = 15 bytes, so a 1000-byte frame becomes 1015. Null
        // encoded data throws a NullPointerException.
        return ByteBuffer.allocate(15 + data.length).putLong(video.getCurrentTime()).put(video.getIfKey())
                .putShort(video.getWidth()).putShort(video.getHeight()).put(video.getFrameRate())
                .put(video.getEncodeType()).put(data).array();
    }
}
