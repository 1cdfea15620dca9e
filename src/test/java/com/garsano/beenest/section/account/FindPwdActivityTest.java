/*
 * Resets a password through FindPwdActivity with the code AppServer gives for the number. It then
 * shows that BindAccountActivity binds a third-party login only with the new password: a password
 * one character off is refused, and the new one binds and signs the user in.
 */
package com.garsano.beenest.section.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FindPwdActivityTest {

	@Test
	public void aResetPasswordIsTheOneThatBindsALaterThirdPartyLogin() throws Exception {
		FindPwdActivity reset = (FindPwdActivity) AppStart.launch(".section.account.FindPwdActivity", null);
		((TextView) reset.findViewById(R.id.etTel)).setText("13800138000");
		// The code request is run before the code is read from AppServer.codeFor for the same
		// number.
		reset.findViewById(R.id.tvGetAuthCode).performClick();
		AppStart.run(0.5);
		((TextView) reset.findViewById(R.id.etAuthCode)).setText(AppServer.codeFor("13800138000"));
		((TextView) reset.findViewById(R.id.etNewPwd)).setText("abc123");
		reset.findViewById(R.id.btnSure).performClick();
		AppStart.run(0.5);
		assertTrue(reset.isFinishing());

		BindAccountActivity bind = (BindAccountActivity) AppStart.launch(".section.account.BindAccountActivity", "info={}");
		// The third-party uid and the media index go into preferences after launch but before the
		// bind click, since the bind only needs them at that point.
		SharedPreUtils.putString("key_third_part_login_uid", "qq-1", bind);
		SharedPreUtils.putInt("key_share_media", 0, bind);
		((TextView) bind.findViewById(R.id.etTel)).setText("13800138000");
		((TextView) bind.findViewById(R.id.etPwd)).setText("abc124");
		bind.findViewById(R.id.btnBindAccount).performClick();
		AppStart.run(0.5);
		// abc124 differs from the reset password by its last character, so the bind is refused
		// with the wrong number-or-password toast.
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		((TextView) bind.findViewById(R.id.etPwd)).setText("abc123");
		bind.findViewById(R.id.btnBindAccount).performClick();
		AppStart.run(0.5);
		assertTrue(bind.isFinishing());
		// A successful bind stores the account's user id, expected here to be 1.
		assertEquals("1", UserConfig.getInstance().getUserId(bind));
	}
}
