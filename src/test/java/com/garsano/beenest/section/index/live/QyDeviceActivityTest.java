/*
 * Tests the live camera screens, idling Robolectric's main looper by hand after setup before
 * reading any state. The touch helper sends one MotionEvent to the window's root at the target's
 * centre, so the event goes through normal touch dispatch instead of reaching the view directly.
 */
package com.garsano.beenest.section.index.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevex.qysdk.activity.QyVideoControlActivity;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class QyDeviceActivityTest {

	/** An order's live view logs in with the order's code; without the camera cloud it shows the login's reason. */
	@Test
	public void loginShowsItsReason() {
		QyDeviceActivity device = Robolectric.buildActivity(QyDeviceActivity.class, new Intent().putExtra("key", "A1B2")).setup().get();
		// The state text is read only after the work posted to the main looper during setup has
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录失败：视频服务器 127.0.0.1:39100 连接失败",
				((TextView) device.findViewById(R.id.tv_state)).getText().toString());
	}

	/** A pad button pressed through the window turns the camera and hears its release, which sends the stop. */
	@Test
	public void padButtonHearsItsRelease() {
		// The device screen is set up first, before the control screen, and is not referenced
		// again.
		Robolectric.buildActivity(QyDeviceActivity.class, new Intent().putExtra("key", "A1B2")).setup();
		QyVideoControlActivity live = Robolectric.buildActivity(QyVideoControlActivity.class,
				new Intent().putExtra("channelName", "7")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ImageView up = (ImageView) live.findViewById(R.id.imageView_videoControl_up);
		touch(live.getWindow().getDecorView(), up, MotionEvent.ACTION_DOWN);
		// Down switches the drawable to up_pressed and up returns it to up_normal, each checked by
		// the resource id the drawable was made from.
		assertEquals(R.drawable.up_pressed, shadowOf(up.getDrawable()).getCreatedFromResId());
		touch(live.getWindow().getDecorView(), up, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.up_normal, shadowOf(up.getDrawable()).getCreatedFromResId());
	}

	/**
	 * getLocationInWindow gives the target's top-left corner in window coordinates; half its width
	 * and height are added, with down time, event time and meta state all 0.
	 */
	private static void touch(View root, View target, int action) {
		int[] at = new int[2];
		target.getLocationInWindow(at);
		// For a view 100 by 40 at (20, 300) the event lands at (70, 320).
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f, 0));
	}
}
