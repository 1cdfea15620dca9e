/*
 * Changes the password in ModifyPwdActivity for a signed-in user. The number field is filled in
 * from the account, and a submit without a code is refused with a toast. A submit with the code
 * AppServer gives for that number finishes the activity.
 */
package com.garsano.beenest.section.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ModifyPwdActivityTest {

	@Test
	public void theUsersPhoneGetsACodeForTheNewPassword() throws Exception {
		Screens.signIn();
		ModifyPwdActivity modify = (ModifyPwdActivity) AppStart.launch(".section.account.ModifyPwdActivity", null);
		assertEquals("13800138000", ((TextView) modify.findViewById(R.id.etTel)).getText().toString());
		modify.findViewById(R.id.tvGetAuthCode).performClick();
		AppStart.run(0.5);
		((TextView) modify.findViewById(R.id.etPwd)).setText("abc123");
		modify.findViewById(R.id.btnSure).performClick();
		// The toast is read without running the app, so the missing-code check happens at once on
		// the click, before any request.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		((TextView) modify.findViewById(R.id.etAuthCode)).setText(AppServer.codeFor("13800138000"));
		modify.findViewById(R.id.btnSure).performClick();
		AppStart.run(0.5);
		assertTrue(modify.isFinishing());
	}
}
