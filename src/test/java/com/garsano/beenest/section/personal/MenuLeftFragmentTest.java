/*
 * Drives the menu's message entry first as a guest, then as a signed-in user, and after that the
 * about-us entry. The guest is sent to LoginActivity, picks the phone route, enters a number, asks
 * for a code, enters the code that AppServer.codeFor gives for that number and lands on
 * MyMessageActivity. After Screens.signIn, the same tap starts MyMessageActivity directly from the
 * home screen.
 */
package com.garsano.beenest.section.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.section.HomeActivity;
import com.garsano.beenest.section.message.MyMessageActivity;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MenuLeftFragmentTest {

	@Test
	public void aGuestLogsInOnTheWayToTheScreenAndAUserGoesStraightThere() throws Exception {
		HomeActivity home = (HomeActivity) AppStart.launch(".section.HomeActivity", null);
		// Removes the stored user so that the first tap meets the signed-out case.
		UserConfig.getInstance().clearUserInfo(home);
		home.findViewById(R.id.tv_menu_my_message).performClick();
		Activity login = AppStart.run(0.5);
		assertEquals(LoginActivity.class, login.getClass());
		login.findViewById(R.id.btn_phone).performClick();
		Activity step2 = AppStart.run(0.5);
		((TextView) step2.findViewById(R.id.et_phone)).setText("13800138000");
		// The first press sends only the phone number; the same button is pressed again below,
		// once the code has been filled in.
		step2.findViewById(R.id.btn_confir).performClick();
		AppStart.run(0.5);
		((TextView) step2.findViewById(R.id.et_code)).setText(AppServer.codeFor("13800138000"));
		step2.findViewById(R.id.btn_confir).performClick();
		assertEquals(MyMessageActivity.class, AppStart.run(0.5).getClass());

		home = (HomeActivity) AppStart.launch(".section.HomeActivity", null);
		Screens.signIn();
		home.findViewById(R.id.tv_menu_my_message).performClick();
		// No login screen comes in between, so the started intent is read straight from the home
		// activity's shadow.
		assertEquals(MyMessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// about us: the page the home page's data names
		AppStart.run(1);
		home.findViewById(R.id.tv_menu_about_us).performClick();
		WebView about = (WebView) AppStart.run(0.5).findViewById(R.id.wb);
		assertEquals(ApiConfig.BASE_URL + "/h5/yz_aboutus.html", shadowOf(about).getLastLoadedUrl());
	}
}
