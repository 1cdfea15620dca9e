/*
 * Calls on a mind device's IPC cameras: list them, bind one with its auth and pass, or unbind a
 * list of them. Each call answers with an int ret code through its own callback.
 */
package com.evmevex.qysdk;

import java.util.ArrayList;

/**
 * The IPC cameras under a mind device (QYSession.GetMind).
 */
public interface QYMind {
    void MindGetIpcList(long deviceID, OnMindGetIpcList callback);

    void MindIpcBind(long deviceID, QYIPCInfo info, String auth, String pass, OnMindIpcBind callback);

    void MindIpcUBind(long deviceID, int rtsp, ArrayList<QYIPCInfo> info, OnMindIpcUBind callback);

    interface OnMindGetIpcList {
        void on(int ret, ArrayList<QYIPCInfo> ipcs);
    }

    interface OnMindIpcBind {
        void on(int ret);
    }

    interface OnMindIpcUBind {
        void on(int ret);
    }
}
