/*
 * Registers a new number through RegisterActivity and checks each gate in the order the activity
 * applies them. The code request starts a countdown, and a short password and unaccepted terms are
 * each refused with a toast. The terms link loads the page stored under service, and ticking the
 * box lets the registration finish the activity and store the number.
 */
package com.garsano.beenest.section.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class RegisterActivityTest {

	@Test
	public void registersWithTheSmsCodeAValidPasswordAndTheTerms() throws Exception {
		RegisterActivity register = (RegisterActivity) AppStart.launch(".section.account.RegisterActivity", null);
		((TextView) register.findViewById(R.id.etTel)).setText("13612345678");
		register.findViewById(R.id.tvGetAuthCode).performClick();
		AppStart.run(0.5);
		// After the code request the button is no longer clickable and shows a countdown ending in
		// the seconds-until-retry text.
		assertFalse(register.authCodeButton.isClickable());
		assertTrue(register.authCodeButton.getText().toString().endsWith("秒后重新获取"));

		((TextView) register.findViewById(R.id.etAuthCode)).setText(AppServer.codeFor("13612345678"));
		((TextView) register.findViewById(R.id.etPwd)).setText("12");
		// A two-character password is below the six-to-sixteen range, so the password rule refuses
		// it before the terms are checked.
		register.findViewById(R.id.btnRegister).performClick();
		assertEquals("密码为6-16位字母或数字", ShadowToast.getTextOfLatestToast());
		((TextView) register.findViewById(R.id.etPwd)).setText("abc123");
		register.findViewById(R.id.btnRegister).performClick();
		assertEquals("请同意服务条款", ShadowToast.getTextOfLatestToast());
		// the terms: the page the home page names (pref "service")
		SharedPreUtils.putString("service", "/h5/yz_service.html", register);
		register.findViewById(R.id.tv_register_service).performClick();
		// run returns the activity then on top, here the web page opened by the terms link.
		WebView terms = (WebView) AppStart.run(0.5).findViewById(R.id.wb);
		assertEquals(ApiConfig.BASE_URL + "/h5/yz_service.html", shadowOf(terms).getLastLoadedUrl());
		// Finishing the web page and running the app brings the register screen back before the
		// box is ticked.
		AppStart.top().finish();
		AppStart.run(0.5);
		((CheckBox) register.findViewById(R.id.cb_register_agree_clause)).setChecked(true);
		register.findViewById(R.id.btnRegister).performClick();
		AppStart.run(0.5);
		assertTrue(register.isFinishing());
		assertEquals("13612345678", UserConfig.getInstance().getUserPhone(register));
	}
}
