package com.evmevex.qysdk;

/**
 * Recording plan of a channel.
 */
public class QYRecordConfig {
    /**
     * GetChannelRecordConfig fills this, and SetChannelRecordConfig takes it back.
     */
    private int enable;

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
