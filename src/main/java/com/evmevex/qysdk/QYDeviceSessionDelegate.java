package com.evmevex.qysdk;

import com.evmevex.qysdk.implement.QYDeviceViewImplement;

/**
 * Events of a device session; onJoinRoom hands over the room a viewer asked for.
 */
public interface QYDeviceSessionDelegate {
    void onDisConnect(QYDisconnectReason reason);

    /**
     * The room is typed as the implementation class, not as QYDeviceView.
     */
    void onJoinRoom(QYDeviceViewImplement deviceView);

    void onViewerCountChange(int viewErChange);
}
