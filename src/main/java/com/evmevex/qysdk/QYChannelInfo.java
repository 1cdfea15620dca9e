/*
 * Describes one channel of a device by its long id, a cloud flag and an online status. It is
 * filled through setters and delivered in lists by QYSession.OnGetChannelList.
 */
package com.evmevex.qysdk;

/**
 * A channel of a device; status 1 is online, 0 offline.
 */
public class QYChannelInfo {
    private long channelID;
    private int cloud;
    /**
     * Values other than 1 and 0 are stored unchanged.
     */
    private int status;

    public long getChannelID() {
        return this.channelID;
    }

    public void setChannelID(long channelID) {
        this.channelID = channelID;
    }

    public void setCloud(int cloud) {
        this.cloud = cloud;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
