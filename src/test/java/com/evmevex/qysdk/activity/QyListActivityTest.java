package com.evmevex.qysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class QyListActivityTest {

	/** The owner's projects list their channels; a channel opens its live view, which rents an account and logs in with it. */
	@Test
	public void channelOpensItsLiveView() throws Exception {
		AppServer.signIn("13800138000");
		QyListActivity list = Robolectric.buildActivity(QyListActivity.class).setup().get();
		TestServer.settle();
		View root = list.getWindow().getDecorView();
		assertNotNull(find(root, "莲花新城1栋202"));
		((View) find(root, "厨房").getParent()).performClick();
		Intent live = shadowOf(list).getNextStartedActivity();
		assertEquals("2", live.getStringExtra("chanNo"));
		assertEquals("QY0001", live.getStringExtra("deviceSerial"));

		Robolectric.buildActivity(QyVideoControlActivity.class, live).setup();
		TestServer.settle();
		assertEquals("登录失败：视频服务器 127.0.0.1:39100 连接失败", ShadowToast.getTextOfLatestToast());
	}

	static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
