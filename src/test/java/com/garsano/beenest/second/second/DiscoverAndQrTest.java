/*
 * Robolectric tests check the discover menu's links and the QR code round trip. The menu fragment
 * sits in a bare FragmentActivity, and each click is checked by the class and extras of the Intent
 * it starts. The QR test takes the bitmap MyQRCodeActivity draws and hands it to FrameSource, and
 * the scanner then reads its frames from there.
 */
package com.garsano.beenest.second.second;

import static com.garsano.beenest.Screens.start;
import static com.garsano.beenest.second.second.MiYouSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.fenletro.app.zxing.camera.FrameSource;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.a_util.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
public class DiscoverAndQrTest {

	/** The discover menu (hosted by no screen of the app) opens the circle, the cases and the strategy page. */
	@Test
	public void discoverMenuOpensItsScreens() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow adds the fragment at once, so its views exist for the clicks that follow.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ThirdFragment()).commitNow();
		click(host, "蜜友圈");
		assertEquals(CircleActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		click(host, "案例实拍");
		assertEquals(DecorationCaseActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		click(host, "装修攻略");
		Intent strategy = shadowOf(host).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), strategy.getComponent().getClassName());
		assertEquals("装修攻略", strategy.getStringExtra("web_title"));
	}

	/** My QR code shows the link, and the scanner reads it back from what the camera sees. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void myCodeScansBackToItsLink() throws Exception {
		String url = "http://127.0.0.1:8688/h5/honey/qrcode.html?mobile=13800138000&shareHoneyId=1";
		Activity mine = start(MyQRCodeActivity.class, new Intent().putExtra("key_url", url));
		Bitmap code = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();

		// FrameSource is reset to null in finally, so later tests never see this code.
		FrameSource.show(code);
		try {
			Activity scanner = start(MipcaCaptureActivity.class, new Intent());
			TestServer.settle();
			// The scanner finishes with OK and puts the text it read under result.
			assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
			assertEquals(url, shadowOf(scanner).getResultIntent().getStringExtra("result"));
		} finally {
			FrameSource.show(null);
		}
	}
}
