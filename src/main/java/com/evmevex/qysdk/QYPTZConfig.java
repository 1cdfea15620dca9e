/*
 * Holds a channel's pan/tilt settings as ints that are set one by one.
 * QYSessionEx.OnGetChanelPTZConfig delivers it.
 */
package com.evmevex.qysdk;

/**
 * Pan/tilt settings of a channel; tract holds the cruise tracks (tractcnt of them).
 */
public class QYPTZConfig {
    private int baudRate;
    private int check;
    private int dataBit;
    private int position;
    private int presetPoint;
    private int speed;
    private int stopBit;
    /**
     * tractcnt is stored apart from the tract array and is not tied to the array's length.
     */
    private int tractcnt;
    /**
     * setTract keeps the caller's array by reference, so later writes to that array show through
     * this object. The field is null until set.
     */
    private int[] tract;

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public void setDataBit(int dataBit) {
        this.dataBit = dataBit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPresetPoint(int presetPoint) {
        this.presetPoint = presetPoint;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStopBit(int stopBit) {
        this.stopBit = stopBit;
    }

    public void setTractcnt(int tractcnt) {
        this.tractcnt = tractcnt;
    }

    public void setTract(int[] tract) {
        this.tract = tract;
    }
}
