/*
 * Holds a native handle, and a Handler that Init binds to the calling thread's looper.
 */
package com.evmevex.qysdk.implement;

import android.os.Handler;

public class QYBase {
    protected long _jniOjbect;
    protected Handler  uiHandler;
    public QYBase(){
        _jniOjbect = 0;
    }

    //跟ui线程绑定，这样Ui更好写
    protected void Init(){
        uiHandler = new Handler();
    }
}
