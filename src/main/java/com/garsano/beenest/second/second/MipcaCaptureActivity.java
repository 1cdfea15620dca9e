/*
 * Runs a camera scan screen whose decoding is driven by a CaptureActivityHandler. The handler is
 * created in onResume and torn down in onPause. It calls back through the IMipcaCapture methods to
 * draw the viewfinder and to deliver a decoded Result. handleDecode then returns the text to the
 * caller and closes the screen.
 */
package com.garsano.beenest.second.second;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenletro.app.zxing.decoding.CaptureActivityHandler;
import com.fenletro.app.zxing.decoding.IMipcaCapture;
import com.fenletro.app.zxing.view.ViewfinderView;
import com.google.zxing.Result;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.utils.NoDoubleClickListener;

/**
 * 扫一扫: scans a QR code and returns its text under the extra "result" (the MiYou tab opens it if it is not empty).
 */
public class MipcaCaptureActivity extends BaseActivity implements IMipcaCapture {

    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // Leaving through the back image never calls setResult, so the caller receives
        // RESULT_CANCELED and no result extra.
        findViewById(R.id.img_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh handler is built on each resume, because onPause quits and drops the previous
        // one.
        handler = new CaptureActivityHandler(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Clearing the field after quitting means getHandler returns null while the screen is
            // paused.
            handler.quitSynchronously();
            handler = null;
        }
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public CaptureActivityHandler getHandler() {
        return handler;
    }

    @Override
    public void handleDecode(Result result, Bitmap bitmap) {
        setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
        finish();
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }
}
