package com.evmevex.qysdk;

/**
 * Events of a viewer session.
 */
public interface QYSessionDelegate {
    void onDisConnect(QYDisconnectReason reason);

    /**
     * Each alarm arrives as one QYAlarmList, the same type OnGetAlarmList returns in a list.
     */
    void onAlarm(QYAlarmList alarm);

    void onDeviceStatus(long deviceID, int status);
}
