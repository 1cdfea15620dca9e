/*
 * Robolectric test that drives the demo screen through two buttons and checks the status text each
 * one leaves behind.
 */
package com.evmevex.qysdk;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

	/** The demo's steps reach the native library: the server is set, the device login finds no server. */
	@Test
	public void stepsReportTheirAnswers() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView info = (TextView) activity.findViewById(R.id.text_info_change);
		activity.findViewById(R.id.set_server_address).performClick();
		// Runs what the click posted to the main looper, so the text holds the answer before it is
		// read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("连接服务器成功===返回码===:0", info.getText().toString());
		// The login step runs on the same activity after the server step.
		activity.findViewById(R.id.device_login).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("设备登录失败===返回码===:-1", info.getText().toString());
	}
}
