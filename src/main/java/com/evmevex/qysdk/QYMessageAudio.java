/*
 * Holds one audio block and its header values. It is filled through setters and read by
 * QYEncodeAudio.encode, which adds a 7-byte header in front of the samples.
 */
package com.evmevex.qysdk;

/**
 * One audio block to send, with its header fields.
 */
public class QYMessageAudio {
    private byte voiceType;
    /**
     * cyhz and blockSize are Java shorts, and encode writes each as two big-endian bytes. A value
     * such as 44100 must be cast to fit and reads back here as -21436, though its bytes 0xAC 0x44
     * are unchanged.
     */
    private short cyhz;
    private byte cylv;
    private byte channelNum;
    private short blockSize;
    /**
     * The array is kept by reference, so changing it after setAudioData changes what encode packs.
     * encode reads its length to size the buffer, so it must be set before encoding.
     */
    private byte[] audioData;

    public byte getVoiceType() {
        return this.voiceType;
    }

    public void setVoiceType(byte voiceType) {
        this.voiceType = voiceType;
    }

    public short getCyhz() {
        return this.cyhz;
    }

    public void setCyhz(short cyhz) {
        this.cyhz = cyhz;
    }

    public byte getCylv() {
        return this.cylv;
    }

    public void setCylv(byte cylv) {
        this.cylv = cylv;
    }

    public byte getChannelNum() {
        return this.channelNum;
    }

    public void setChannelNum(byte channelNum) {
        this.channelNum = channelNum;
    }

    public short getBlockSize() {
        return this.blockSize;
    }

    public void setBlockSize(short blockSize) {
        this.blockSize = blockSize;
    }

    public byte[] getAudioData() {
        return this.audioData;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }
}
