/*
 * Device-side object backed by the qysdk native library. The constructor runs the base Init first
 * and then native _Init, and Release hands off to native _Release. The private _on methods under
 * the cjni marker forward end and viewer-count events to the registered delegate on whatever
 * thread calls them; unlike the session class, they do not post to uiHandler. Every method that
 * touches the delegate checks it for null.
 */
package com.evmevex.qysdk.implement;

import android.view.SurfaceView;

import com.evmevex.qysdk.QYDevice;
import com.evmevex.qysdk.QYDeviceSessionDelegate;
import com.evmevex.qysdk.QYDisconnectReason;

public class QYDeviceImplement extends QYBase implements QYDevice{

    private SurfaceView surfaceView;
    private QYDeviceSessionDelegate delegate;
    private int videoRate;
    private int netSpeed;

    public QYDeviceImplement()
    {
        super.Init();
        _Init();
    }

    @Override
    public void Release() {
         _Release();
    }

    @Override
    public void StartConnect(OnStartConnect callback) {

    }

    @Override
    public void SetEventDelegate(QYDeviceSessionDelegate callback) {
        this.delegate = callback;
    }

    @Override
    public void SetCanvas(SurfaceView surfaceView) {
           this.surfaceView = surfaceView;
    }

    @Override
    public int GetNetSpeed() {
        return netSpeed;
    }

    //cjni begin
    private void _onStart(){

    }
    private void _onEnd(){
        if(delegate != null){
            delegate.onDisConnect(QYDisconnectReason.Initiative);
        }
        // Release follows the delegate notification, so each end event also tears down the native
        // side of this object.
        this.Release();
    }

    private void _onViewerCountChange(int step, int viewCount){

        if(delegate != null){
            delegate.onViewerCountChange(viewCount);
        }

    }
    private native void _Init();
    private native void _Release();
    private native int _StartConnect();
    private native int _SendVideo(byte[] data);
    private native int _SendAudio(byte[] data);
    static {
        // Loads the qysdk library when the class is initialized, before any of its native methods
        // can run.
        System.loadLibrary("qysdk");
    }
}
