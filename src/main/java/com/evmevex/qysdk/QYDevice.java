/*
 * Handle for a device-side view: StartConnect reports a ret code through OnStartConnect, SetCanvas
 * names the SurfaceView to draw on, and Release frees it.
 */
package com.evmevex.qysdk;

import android.view.SurfaceView;

/**
 * A device-side view made by QYSession.CreateDeviceView.
 */
public interface QYDevice {
    void Release();

    void StartConnect(OnStartConnect callback);

    void SetEventDelegate(QYDeviceSessionDelegate callback);

    void SetCanvas(SurfaceView surfaceView);

    int GetNetSpeed();

    interface OnStartConnect {
        void on(int ret);
    }
}
