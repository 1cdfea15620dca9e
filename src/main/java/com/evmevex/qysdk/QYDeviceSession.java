/*
 * Declares the calls a phone makes to act as a pushing device. A caller sets the server, then logs
 * in with DeviceViewerLogin, whose callback yields a long platFormDeviceId. The user and bind
 * calls pass JSON text in and get JSON text back. Every call answers through its own callback,
 * with an int ret code first.
 */
package com.evmevex.qysdk;

/**
 * Session of a pushing device (this phone as a camera): server, login, channel report and bind
 * information. Made by QYSDK.CreateQYDeviceSession.
 */
public interface QYDeviceSession {
    void Release();

    void SetEventDelegate(QYDeviceSessionDelegate callback);

    int SetDeviceServer(String deviceServerIp, int deviceServerPort);

    void DeviceViewerLogin(OnDeviceViewerLogin callback);

    /**
     * The id passed here has the same name and type as the one OnDeviceViewerLogin hands back.
     */
    void DeviceChannelReport(long platFormDeviceId, OnDeviceChannelReport callback);

    void GetDeviceUserInfo(String userJsonData, OnGetDeviceUserInfo callback);

    void GetDeviceBindInfo(String bindJsonData, OnGetDeviceBindInfo callback);

    void AddDeviceBindInfo(String userName, String passWord, String add_cn, OnAddDeviceBindInfo callback);

    void SetDeviceUnBindInfo(String userName, String passWord, String add_cn, OnUnBindDeviceBindInfo callback);

    interface OnDeviceViewerLogin {
        void on(int ret, long platFormDeviceId);
    }

    interface OnDeviceChannelReport {
        void on(int ret);
    }

    interface OnGetDeviceUserInfo {
        void on(int ret, String userJsonData);
    }

    interface OnGetDeviceBindInfo {
        void on(int ret, String bindJsonData);
    }

    interface OnAddDeviceBindInfo {
        void on(int ret, String addJsonData);
    }

    interface OnUnBindDeviceBindInfo {
        void on(int ret, String unBindJsonData);
    }
}
