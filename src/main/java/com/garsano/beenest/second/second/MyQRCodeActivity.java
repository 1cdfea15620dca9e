/*
 * Shows a link, read from the intent extra under KEY_URL, as a QR code image. onCreate passes the
 * text to createQRCode, which encodes it with ZXing's QRCodeWriter into a BitMatrix. It then
 * copies each cell into an ARGB bitmap that is shown in the iv_qrcode view.
 */
package com.garsano.beenest.second.second;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.utils.NoDoubleClickListener;

/**
 * 我的二维码: shows the link passed in "key_url" as a QR code.
 */
public class MyQRCodeActivity extends BaseActivity {

    public static final String KEY_URL = "key_url";
    /**
     * 480 pixels per side gives 480 * 480 = 230400 ints in the pixel array and about 900 KB in the
     * ARGB_8888 bitmap, at 4 bytes per pixel.
     */
    private static final int QR_SIZE = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        ((TextView) findViewById(R.id.tv_title)).setText("我的二维码");
        findViewById(R.id.img_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // The MiYou tab opens this screen only with a link.
        try {
            ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(createQRCode(getIntent().getStringExtra(KEY_URL), QR_SIZE));
        } catch (WriterException e) {
            // On a WriterException the trace is printed and the image view keeps its layout
            // content.
            e.printStackTrace();
        }
    }

    /** Draws text as a black-on-white QR code of size x size pixels. */
    private static Bitmap createQRCode(String text, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are stored row by row, so cell (x, y) lands at y * size + x; for example,
                // x 3 and y 2 with size 480 land at index 963.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
