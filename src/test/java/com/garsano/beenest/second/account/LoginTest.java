/*
 * Walks phone-and-SMS sign-in through LoginActivity and LoginStep2Activity, plus WeChat binding,
 * and checks what ends up in UserConfig. The helpers sendCode and signIn press the same
 * btn_confir. With only a phone typed, the press requests a code; with a code typed, it signs in.
 * Each press is followed by TestServer.settle() so the answer has arrived. AppServer.codeFor reads
 * the code issued to a phone, so a test can type the right one or a wrong one on purpose. The
 * resend countdown is driven by advancing the main looper's clock.
 */
package com.garsano.beenest.second.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Login by phone and SMS code (LoginActivity, LoginStep2Activity) against the server stand-in. */
@RunWith(AppTestRunner.class)
public class LoginTest {

	/**
	 * An 11-digit mobile number that passes the format check; "1391234" below is the malformed
	 * counterpart.
	 */
	private static final String PHONE = "13912345678";

	@Before
	public void signedOut() {
		// Each test starts with no stored user, so getUserId is empty unless the test signs in
		// itself.
		UserConfig.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
	}

	@Test
	public void phoneAndCodeSignInOpensTheMeTab() throws Exception {
		LoginActivity chooser = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The phone button only starts the next screen; open() builds that screen from the
		// recorded intent.
		chooser.findViewById(R.id.btn_phone).performClick();
		final LoginStep2Activity step2 = open(shadowOf(chooser).getNextStartedActivity());
		final TextView code = sendCode(step2, PHONE);
		// Right after a code is sent, the button shows the 60-second countdown and is disabled so
		// it cannot send again.
		assertEquals("60秒后可重发", code.getText().toString());
		assertFalse(code.isEnabled());

		signIn(step2, AppServer.codeFor(PHONE));
		Intent main = shadowOf(step2).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// On success both the code screen and the chooser finish.
		assertTrue(step2.isFinishing() && chooser.isFinishing());
		assertFalse(StringUtils.isEmpty(UserConfig.getInstance().getUserId(step2)));
		assertEquals(PHONE, UserConfig.getInstance().getUserPhone(step2));

		// signed in, the "me" tab opens instead of the login screen
		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		// With a user stored, selecting tab 3 starts no login activity and the pager stays on that
		// tab.
		home.mViewPager.setCurrentItem(3);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(3, home.mViewPager.getCurrentItem());
	}

	@Test
	public void emptyOrMalformedPhoneIsRefused() throws Exception {
		LoginStep2Activity step2 = Robolectric.buildActivity(LoginStep2Activity.class).setup().get();
		// An empty phone is refused by a toast, and the code row view_code stays hidden.
		step2.findViewById(R.id.btn_confir).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, step2.findViewById(R.id.view_code).getVisibility());

		TextView code = sendCode(step2, "1391234");
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(code.isEnabled());
		// No code was issued for the refused number, so codeFor returns null.
		assertNull(AppServer.codeFor("1391234"));
	}

	@Test
	public void wrongCodeDoesNotSignIn() throws Exception {
		LoginStep2Activity step2 = Robolectric.buildActivity(LoginStep2Activity.class).setup().get();
		sendCode(step2, PHONE);
		// Picks a code that always differs from the issued one: if the issued code happens to be
		// "000000", "111111" is typed instead.
		signIn(step2, "000000".equals(AppServer.codeFor(PHONE)) ? "111111" : "000000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(step2).getNextStartedActivity());
		assertTrue(StringUtils.isEmpty(UserConfig.getInstance().getUserId(step2)));
	}

	@Test
	public void codeCanBeResentOnlyAfterTheCountdown() throws Exception {
		LoginStep2Activity step2 = Robolectric.buildActivity(LoginStep2Activity.class).setup().get();
		TextView code = sendCode(step2, PHONE);
		String sent = AppServer.codeFor(PHONE);
		// Advancing the clock 30 s runs the countdown's ticks, so the label shows 30 seconds left.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertEquals("30秒后可重发", code.getText().toString());

		// reopened within the 60 s, the screen sends no new code and signs in with the one sent
		LoginStep2Activity again = Robolectric.buildActivity(LoginStep2Activity.class).setup().get();
		TextView code2 = sendCode(again, PHONE);
		assertFalse(code2.isEnabled());
		// The stored code is unchanged, which shows the reopened screen did not request a new one.
		assertEquals(sent, AppServer.codeFor(PHONE));

		// 31 more seconds take the clock past the 60 s mark (30 + 31 = 61), so the first screen's
		// button is enabled again with its default text.
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		assertEquals("获取验证码", code.getText().toString());
		assertTrue(code.isEnabled());
		// The code sent before the countdown still signs in on the second screen.
		signIn(again, sent);
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void weChatSignInIsCancelledByTheSignInService() throws Exception {
		LoginActivity chooser = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Here the WeChat path answers with a cancel: the "取消授权" toast shows and no screen is
		// started.
		chooser.findViewById(R.id.btn_wechat).performClick();
		TestServer.settle();
		assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(chooser).getNextStartedActivity());
	}

	@Test
	public void weChatAccountIsBoundToThePhone() throws Exception {
		// LoginActivity opens this step for a WeChat account that no phone is bound to yet
		Robolectric.buildActivity(LoginActivity.class).setup();
		// Platform 1 with uid "wx-new" is an account with no bound phone; the screen then hints
		// for a phone to bind and hides view_others.
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), LoginStep2Activity.class)
				.putExtra(LoginStep2Activity.KEY_PLATFORM, 1).putExtra(LoginStep2Activity.KEY_UID, "wx-new");
		LoginStep2Activity step2 = open(bind);
		assertEquals("请输入手机号码绑定", ((EditText) step2.findViewById(R.id.et_phone)).getHint().toString());
		assertEquals(View.GONE, step2.findViewById(R.id.view_others).getVisibility());
		sendCode(step2, PHONE);
		signIn(step2, AppServer.codeFor(PHONE));
		assertEquals(MainActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());

		// the next WeChat sign-in finds the account bound
		final com.garsano.beenest.second.account.model.EntityManger[] answer = new com.garsano.beenest.second.account.model.EntityManger[1];
		// Calls the authentication API directly, as a later WeChat sign-in would. The parsed
		// answer goes into a one-element array because the anonymous callback can only write to a
		// final variable's contents.
		com.garsano.beenest.second.account.api.AccountApi.getInstance().postAuthentication(1, "wx-new", step2, new com.garsano.beenest.general.http.interfaces.RequestCallBack() {
			@Override
			public void onSuccess(int code, Object object) {
				answer[0] = (com.garsano.beenest.second.account.model.EntityManger) object;
			}

			@Override
			public void onFailure(int code, Object object) {
			}

			@Override
			public void onNetworkError() {
			}
		});
		// onFailure and onNetworkError leave answer[0] null, so only a successful answer meets the
		// wait condition.
		TestServer.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer[0] != null;
			}
		});
		// State code 1 and the returned mobile show that the account now carries the phone typed
		// during binding.
		assertEquals(1, answer[0].getContent().getStateCode().intValue());
		assertEquals(PHONE, answer[0].getContent().getAccount().getMobile());
	}

	/**
	 * Builds and sets up the code step from a given intent, either one recorded from LoginActivity
	 * or one carrying bind extras.
	 */
	private static LoginStep2Activity open(Intent intent) {
		return Robolectric.buildActivity(LoginStep2Activity.class, intent).setup().get();
	}

	/** Types the phone and confirms: the code step opens and asks the server for a code. */
	private static TextView sendCode(Activity step2, String phone) throws Exception {
		((EditText) step2.findViewById(R.id.et_phone)).setText(phone);
		step2.findViewById(R.id.btn_confir).performClick();
		TestServer.settle();
		// Returns tv_code so callers can check the countdown text and whether the button is
		// enabled.
		return (TextView) step2.findViewById(R.id.tv_code);
	}

	/**
	 * Types the code and presses the same confirm button that sendCode uses; at this stage the
	 * press submits the sign-in, and settle() waits for the answer.
	 */
	private static void signIn(Activity step2, String code) throws Exception {
		((EditText) step2.findViewById(R.id.et_code)).setText(code);
		step2.findViewById(R.id.btn_confir).performClick();
		TestServer.settle();
	}
}
