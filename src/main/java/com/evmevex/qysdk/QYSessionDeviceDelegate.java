package com.evmevex.qysdk;

/**
 * Events of a session logged in as a device.
 */
public interface QYSessionDeviceDelegate {
    /**
     * Carries only disconnects, with the same QYDisconnectReason values as the other delegates.
     */
    void onDisConnect(QYDisconnectReason reason);
}
