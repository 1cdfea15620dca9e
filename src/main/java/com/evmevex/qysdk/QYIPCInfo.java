/*
 * Holds one IPC camera as an ip string, a sub-device id and an int state. QYMind returns lists of
 * these and takes them to bind and unbind cameras.
 */
package com.evmevex.qysdk;

/**
 * An IPC camera under a mind device.
 */
public class QYIPCInfo {
    private String ip;
    private String subDevId;
    /**
     * The state is stored as given; no value is checked or named here.
     */
    private int state;

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSubDevId() {
        return this.subDevId;
    }

    public void setSubDevId(String subDevId) {
        this.subDevId = subDevId;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
