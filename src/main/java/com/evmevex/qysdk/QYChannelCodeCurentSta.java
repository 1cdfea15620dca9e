/*
 * Carries the stream settings that one channel encodes with, as a mutable bean with a getter and a
 * setter for each field. It is the curentsta part of QYChannelCodeSta and the argument of
 * QYSessionEx.SetChanelCode. A caller can read the current settings, change some fields and send
 * the same object back.
 */
package com.evmevex.qysdk;

/**
 * The stream settings a channel encodes with.
 */
public class QYChannelCodeCurentSta {
    private int module;
    /**
     * Resolution is held as a String, as the module and range resolutions are too. The setter
     * checks no format.
     */
    private String resolution;
    private int frameRate;
    private int picQuality;
    private int iFrameInterval;
    private int bitRateType;
    private int encondeMode;

    public int getModule() {
        return this.module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getPicQuality() {
        return this.picQuality;
    }

    public void setPicQuality(int picQuality) {
        this.picQuality = picQuality;
    }

    /**
     * The lowercase i after get and set ties these accessor names to the field iFrameInterval.
     * Callers use these exact names.
     */
    public int getiFrameInterval() {
        return this.iFrameInterval;
    }

    public void setiFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }

    public int getBitRateType() {
        return this.bitRateType;
    }

    public void setBitRateType(int bitRateType) {
        this.bitRateType = bitRateType;
    }

    public int getEncondeMode() {
        return this.encondeMode;
    }

    public void setEncondeMode(int encondeMode) {
        this.encondeMode = encondeMode;
    }
}
