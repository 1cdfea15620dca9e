package com.evmevex.qysdk;

import android.content.Context;

import com.evmevex.qysdk.implement.QYDeviceSessionImplement;
import com.evmevex.qysdk.implement.QYSessionImplement;

/**
 * Entry of the SDK: makes the viewer and device sessions. Create them on the UI thread, where
 * their answers are delivered.
 */
public class QYSDK {
    /** The native library sets itself up when it loads, so there is nothing left to do here. */
    public static int InitSDK(int logLevel) {
        // Always returns 0, whatever logLevel is.
        return 0;
    }

    public static QYSession CreateQYSession(Context context) {
        // Each call makes a new session; nothing is shared or cached between them.
        return new QYSessionImplement(context);
    }

    public static QYDeviceSession CreateQYDeviceSession(Context context) {
        return new QYDeviceSessionImplement(context);
    }
}
