/*
 * Lets decoding code reach a capture screen's viewfinder view and handler, hand it a decode result
 * with its bitmap, and ask it to redraw the viewfinder.
 */
package com.fenletro.app.zxing.decoding;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.fenletro.app.zxing.view.ViewfinderView;

public interface IMipcaCapture {

    ViewfinderView getViewfinderView();

    CaptureActivityHandler getHandler();

    public void handleDecode(Result result, Bitmap bitmap);

    void drawViewfinder();
}
