package com.evmevex.qysdk;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A live, replay or talk handle made by QYSession.CreateView (or QYSessionEx's CreateRePlayHandle
 * and CreateTalkHandle): connect, draw on a surface, steer the camera, capture and record.
 */
public interface QYView {
    void Relase();

    void SetEventDelegate(QYViewDelegate delegate);

    void StartConnect(OnStartConnect callback);

    /**
     * The video is drawn on this holder; the SurfaceView overload below passes its view's holder.
     */
    void SetCanvas(SurfaceHolder holder);

    /** Draws on the view's holder. */
    default void SetCanvas(SurfaceView view) {
        SetCanvas(view.getHolder());
    }

    /** Pan/tilt: action 6 up, 7 down, 8 left, 9 right, 14 stop, 16 reset. */
    void CtrlPTZ(int duration, int action, OnCtrlPTZ callback);

    int Capture(Context context, String path, String channelName);

    /**
     * Result callbacks: ret is the SDK's result code for the call they were passed to.
     */
    interface OnStartConnect {
        void on(int ret);
    }

    interface OnGetStoreFileIndex {
        void on(int ret, QYTimeIndex index);
    }

    interface OnCtrlPTZ {
        void on(int ret);
    }

    interface OnCtrlVideo {
        void on(int ret);
    }

    interface OnCtrlReplayTime {
        void on(int ret);
    }
}
