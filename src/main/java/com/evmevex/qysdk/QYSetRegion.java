/*
 * Holds a rectangle that a viewer marked on the device picture, as a left-top and a right-bottom
 * corner. Each coordinate has its own getter and setter. QYDeviceViewDelegate.onSetRegion hands it
 * to the device.
 */
package com.evmevex.qysdk;

/**
 * A region a viewer marked on the device's picture, by its corners.
 */
public class QYSetRegion {
    /**
     * Coordinates are plain ints. Width is rightBottomRegionX minus leftTopRegionX, so 10 to 110
     * gives 100. The setters do not require the right edge to exceed the left.
     */
    private int leftTopRegionX;
    private int leftTopRegionY;
    private int rightBottomRegionX;
    private int rightBottomRegionY;

    public int getLeftTopRegionX() {
        return this.leftTopRegionX;
    }

    public void setLeftTopRegionX(int leftTopRegionX) {
        this.leftTopRegionX = leftTopRegionX;
    }

    public int getLeftTopRegionY() {
        return this.leftTopRegionY;
    }

    public void setLeftTopRegionY(int leftTopRegionY) {
        this.leftTopRegionY = leftTopRegionY;
    }

    public int getRightBottomRegionX() {
        return this.rightBottomRegionX;
    }

    public void setRightBottomRegionX(int rightBottomRegionX) {
        this.rightBottomRegionX = rightBottomRegionX;
    }

    public int getRightBottomRegionY() {
        return this.rightBottomRegionY;
    }

    public void setRightBottomRegionY(int rightBottomRegionY) {
        this.rightBottomRegionY = rightBottomRegionY;
    }
}
