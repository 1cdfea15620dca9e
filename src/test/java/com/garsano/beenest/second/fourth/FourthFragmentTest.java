/*
 * Drives MainActivity's fourth tab under Robolectric as a signed-in seeded account. It checks the
 * profile header, the order count badges, a pull-to-refresh that sends a new request, and the
 * screen each entry opens. The order of steps matters: sign in first, then build the activity,
 * switch tab, and settle TestServer so the server's answers reach the views before any are read.
 * pull feeds the list a synthetic drag, and text reads a TextView below a given root.
 */
package com.garsano.beenest.second.fourth;

import static com.garsano.beenest.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.decoration.DecorationLoanActivity;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The "me" tab (FourthFragment) of MainActivity with a signed-in user, at a phone's density (the header's pull to refresh needs 200 px more than its height). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class FourthFragmentTest {

	@Test
	public void profileCountsAndEntries() throws Exception {
		// Signing in before MainActivity is built makes the fragment load this account's data
		// rather than an anonymous one.
		signIn("13800138000");
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) home.findViewById(R.id.home_commonTab)).getChildAt(3).performClick();
		// Without settling, the fragment's requests would still be unanswered and the labels below
		// would hold their layout defaults.
		TestServer.settle();
		View me = MyApplication.getInstance().getFourthFragment().getView();
		assertEquals("林小蜂", text(me, R.id.tv_name));
		assertEquals("13800138000", text(me, R.id.tv_account));
		// the seed's orders of this account: 3 unpaid, 2 unshipped, 2 unreceived, 2 to review
		assertEquals("3", text(me, R.id.tv_dotDfk));
		assertEquals("2", text(me, R.id.tv_dotDsh));
		// Only the cart dot's visibility is asserted, not any number in it.
		assertEquals(View.VISIBLE, me.findViewById(R.id.tv_dotShoppingCart).getVisibility());

		// pulling the header down far enough asks for the counts again
		long asked = AppServer.lastActivity();
		pull(me.findViewById(R.id.pullToZoomListView));
		TestServer.settle();
		assertTrue(AppServer.lastActivity() > asked);

		me.findViewById(R.id.view_message).performClick();
		// getNextStartedActivity takes the oldest queued start off the queue, so each click is
		// matched against the start it caused, in click order.
		assertEquals(MessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		me.findViewById(R.id.tv_favorite).performClick();
		assertEquals(FavoriteListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		me.findViewById(R.id.tv_focus).performClick();
		assertEquals(DecorationLoanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * One DOWN at y=100, then MOVEs from 150 to 1100 in 50 px steps (20 moves), then UP at 1100: a
	 * 1000 px drag. All events share the one timestamp t.
	 */
	private static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 1100; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
			// Idling 20 ms of main-looper time after each move lets work the list posts while
			// dragging run before the next event.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1100, 0));
	}

	/**
	 * The cast assumes the id names a TextView under root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
