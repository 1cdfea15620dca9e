/*
 * Callbacks a device room raises: a disconnect with its reason, a region or words from a viewer,
 * and a change in the viewer count.
 */
package com.evmevex.qysdk;

/**
 * Events of a device room.
 */
public interface QYDeviceViewDelegate {
    void onDisConnect(QYDisconnectReason reason);

    void onSetRegion(QYSetRegion setRegion);

    void onSetWords(String words);

    void onViewErChange(int viewErChange);
}
