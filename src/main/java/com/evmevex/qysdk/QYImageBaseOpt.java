/*
 * Carries a channel's current picture settings. OnGetChanelImageModule delivers it and
 * SetImageBaseOption takes it, so a caller can change one field and send the rest back unchanged.
 */
package com.evmevex.qysdk;

/**
 * Picture settings of a channel.
 */
public class QYImageBaseOpt {
    private int mode;
    /**
     * QYImageModules, delivered in the same callback, holds min and max pairs for these fields.
     * The setters here enforce none of those ranges.
     */
    private int bright;
    private int constrast;
    private int saturation;
    private int hue;

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getBright() {
        return this.bright;
    }

    public void setBright(int bright) {
        this.bright = bright;
    }

    public int getConstrast() {
        return this.constrast;
    }

    public void setConstrast(int constrast) {
        this.constrast = constrast;
    }

    public int getSaturation() {
        return this.saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getHue() {
        return this.hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }
}
