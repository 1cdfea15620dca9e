/*
 * Declares a viewer's path through the camera cloud: set the server, log in, page through devices,
 * list a device's channels and open a view on a channel. Each answer arrives through a callback
 * with an int ret code first. OnCreateView is reused by QYSessionEx for replay and talk handles.
 */
package com.evmevex.qysdk;

import java.util.ArrayList;

/**
 * Viewer session of the camera cloud: server, login, devices and channels, and live views.
 * Every answer arrives on the thread that created the session.
 */
public interface QYSession {
    int SetServer(String ip, int port);

    void ViewerLogin(String appScrect, String uid, OnViewerLogin callback);

    /**
     * pageIndex and pageSize pick one page of the device list.
     */
    void GetDeviceList(int pageIndex, int pageSize, OnGetDeviceList callback);

    void GetChannelList(long deviceID, OnGetChannelList callback);

    /**
     * channelID takes the long that QYChannelInfo.getChannelID returns.
     */
    void CreateView(long channelID, OnCreateView callback);

    void DeviceLogin(String auth, OnDeviceLogin callback);

    void CreateDeviceView(int mode, OnCreateDeviceView callback);

    void Release();

    interface OnViewerLogin {
        void on(int ret, QYLoginReturnInfo info);
    }

    interface OnGetDeviceList {
        void on(int ret, ArrayList<QYDeviceInfo> devices);
    }

    interface OnGetViewerAuth {
        void on(int ret, QYRoleAuth auth);
    }

    interface OnGetChannelList {
        void on(int ret, ArrayList<QYChannelInfo> channels);
    }

    interface OnGetDeviceCapture {
        void on(int ret);
    }

    interface OnCreateView {
        void on(int ret, QYView view);
    }

    interface OnDeviceLogin {
        void on(int ret);
    }

    interface OnCreateDeviceView {
        void on(int ret, QYDevice device);
    }
}
