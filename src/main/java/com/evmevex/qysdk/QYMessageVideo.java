/*
 * Holds one encoded video frame and its header values. It is filled through setters and read field
 * by field by QYEncodeVideo.encode into a 15-byte header followed by the data.
 */
package com.evmevex.qysdk;

/**
 * One encoded video frame to send, with its header fields.
 */
public class QYMessageVideo {
    private byte frameRate;
    /**
     * currentTime goes first in the packet, as an 8-byte big-endian long.
     */
    private long currentTime;
    private byte encodeType;
    /**
     * width and height are shorts, and each is written as two bytes.
     */
    private short height;
    private short width;
    private byte ifKey;
    /**
     * The array is stored by reference and must be set before encoding, because encode takes its
     * length to size the buffer. For example, a 1000-byte frame gives a 1015-byte packet
     * (8+1+2+2+1+1 header bytes).
     */
    private byte[] encodeData;

    public byte getFrameRate() {
        return this.frameRate;
    }

    public void setFrameRate(byte frameRate) {
        this.frameRate = frameRate;
    }

    public long getCurrentTime() {
        return this.currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public byte getEncodeType() {
        return this.encodeType;
    }

    public void setEncodeType(byte encodeType) {
        this.encodeType = encodeType;
    }

    public short getHeight() {
        return this.height;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public short getWidth() {
        return this.width;
    }

    public void setWidth(short width) {
        this.width = width;
    }

    public byte getIfKey() {
        return this.ifKey;
    }

    public void setIfKey(byte ifKey) {
        this.ifKey = ifKey;
    }

    public byte[] getEncodeData() {
        return this.encodeData;
    }

    public void setEncodeData(byte[] encodeData) {
        this.encodeData = encodeData;
    }
}
