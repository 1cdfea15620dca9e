package com.evmevex.qysdk;

/**
 * A device of the logged-in viewer; status 1 is online, 0 offline.
 */
public class QYDeviceInfo {
    /**
     * Pass deviceID to QYSession.GetChannelList for this device's channels.
     */
    private long deviceID;
    private int status;

    public long getDeviceID() {
        return this.deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
