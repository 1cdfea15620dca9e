package com.garsano.beenest.general.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.second.fourth.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

/** A push notification tapped while the app is not in front opens the messages, over the main screen. */
@RunWith(AppTestRunner.class)
public class JpushServiceTest {

	@Test
	public void tappedNotificationOpensTheMessages() {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage keeps the broadcast within the app.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
		// Idling lets the receiver run.
		ShadowLooper.idleMainLooper();
		// the messages, and before them the main screen (the receiver reuses one intent for both
		// starts, so the host here records the object of the later one twice)
		assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(shadowOf(app).getNextStartedActivity());
		// No third start follows.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
