/*
 * Walks from the home screen to a camera's live view against the test server. It signs in, opens
 * the project list from the home tile, taps a channel, and starts the live view with the intent
 * that tap recorded. Each screen is built by hand from the intent its predecessor recorded,
 * because Robolectric only records started activities.
 */
package com.evmevex.qysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.utils.UserConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class QyListActivityTest {

	@After
	public void signOut() {
		// Clears the stored user after each test so the sign-in does not carry into the next one.
		UserConfig.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
	}

	/** The home page's 施工现场直播 lists the owner's projects with their channels; a channel opens its live view, which rents an account and logs in with it. */
	@Test
	public void channelOpensItsLiveView() throws Exception {
		Screens.signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for the home screen's requests to be answered before the tile is tapped.
		TestServer.settle();
		main.findViewById(R.id.view_sgxc).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(QyListActivity.class.getName(), open.getComponent().getClassName());
		QyListActivity list = Robolectric.buildActivity(QyListActivity.class, open).setup().get();
		TestServer.settle();
		View root = list.getWindow().getDecorView();
		assertNotNull(Screens.find(root, "莲花新城1栋202"));
		((View) Screens.find(root, "厨房").getParent()).performClick();
		Intent live = shadowOf(list).getNextStartedActivity();
		// The channel number and device serial travel as string extras taken from the kitchen row.
		assertEquals("2", live.getStringExtra("chanNo"));
		assertEquals("QY0001", live.getStringExtra("deviceSerial"));

		Robolectric.buildActivity(QyVideoControlActivity.class, live).setup();
		TestServer.settle();
		// The expected toast names the video server address the live view tried to reach.
		assertEquals("登录失败：视频服务器 127.0.0.1:39100 连接失败", ShadowToast.getTextOfLatestToast());
	}
}
