/*
 * Holds a channel's flip, infrared and scene settings as ints set one by one.
 * OnGetVideoOrientation delivers it, while SetVideoOrientation takes a single int instead.
 */
package com.evmevex.qysdk;

/**
 * Flip and scene settings of a channel.
 */
public class QYVideoOrientation {
    private int horizontal;
    private int infrared;
    private int scene;
    private int vertical;

    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }

    public void setInfrared(int infrared) {
        this.infrared = infrared;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setVertical(int vertical) {
        this.vertical = vertical;
    }
}
