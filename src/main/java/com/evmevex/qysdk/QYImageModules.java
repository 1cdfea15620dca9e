/*
 * Holds the allowed range of each picture setting as a two-int array, with min at index 0 and max
 * at index 1. OnGetChanelImageModule delivers it next to QYImageBaseOpt.
 */
package com.evmevex.qysdk;

/**
 * Ranges (lowest, highest) of a channel's picture settings.
 */
public class QYImageModules {
    /**
     * The arrays are created once and overwritten in place. For example, setBright(0, 100) leaves
     * bright as {0, 100}, and min is not checked against max.
     */
    private final int[] bright = new int[2];
    private final int[] contrast = new int[2];
    private final int[] hue = new int[2];
    private final int[] saturation = new int[2];

    public void setBright(int min, int max) {
        this.bright[0] = min;
        this.bright[1] = max;
    }

    public void setContrast(int min, int max) {
        this.contrast[0] = min;
        this.contrast[1] = max;
    }

    public void setHue(int min, int max) {
        this.hue[0] = min;
        this.hue[1] = max;
    }

    public void setSaturation(int min, int max) {
        this.saturation[0] = min;
        this.saturation[1] = max;
    }
}
