/*
 * Callbacks a QYView makes when its replay time, record status, connection, volume or video size
 * changes.
 */
package com.evmevex.qysdk;

/**
 * Events of a QYView.
 */
public interface QYViewDelegate {
    void onReplayTimeChange(long time);

    void onRecordStatus(QYRecordStatus status);

    void onDisConnect(QYDisconnectReason reason);

    void onVolumeChange(double volume);

    void onVideoSizeChange(int video_width, int video_height);
}
