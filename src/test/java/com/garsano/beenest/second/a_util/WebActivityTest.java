/*
 * Opens WebActivity with the title, URL and flag extras its callers send. It then drives the
 * page's behaviour by calling the object the WebView exposes to JavaScript under
 * "AndroidAppClient", just as a page script would. The main looper is idled after each bridge call
 * so any UI work it queued has run before the next click. Network steps are finished with
 * TestServer.settle(), and prompt messages are read through shownText. Each test starts signed
 * out.
 */
package com.garsano.beenest.second.a_util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.a_util.javascript.AndroidToastForJs;
import com.garsano.beenest.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The web page screen with the extras its callers send, and the calls its pages make through the JS bridge. */
@RunWith(AppTestRunner.class)
public class WebActivityTest {

	private static final String PHONE = "13912345678";
	/**
	 * The application context, used to build intents, read base_url and reach the clipboard.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void signedOut() {
		// Clearing the stored user keeps a sign-in made by another test from carrying into these
		// pages.
		UserConfig.getInstance().clearUserInfo(app);
	}

	/**
	 * All three extras are always set; each test passes the flag that matches the controls it goes
	 * on to use, such as tv_loan_submit with FLAG_FROM_LOAN or tv_appointment with FLAG_FROM_688.
	 */
	private WebActivity open(String title, String url, int flag) {
		Intent intent = new Intent(app, WebActivity.class).putExtra(WebActivity.KEY_TITLE, title)
				.putExtra(WebActivity.KEY_URL, url).putExtra(WebActivity.KEY_FLAG, flag);
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	private static AndroidToastForJs bridge(WebActivity web) {
		// Reads the object registered under "AndroidAppClient" through the WebView's shadow; the
		// cast throws if an object of another type was registered under that name.
		return (AndroidToastForJs) shadowOf((WebView) web.findViewById(R.id.wv_banner)).getJavascriptInterface("AndroidAppClient");
	}

	@Test
	public void loanPageAppliesThroughTheBankTheBridgeChose() throws Exception {
		String url = app.getString(R.string.base_url) + "/h5/yz_decoration_loan.html";
		WebActivity web = open("零元装修", url, WebActivity.FLAG_FROM_LOAN);
		assertEquals("零元装修", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_banner)).getLastLoadedUrl());

		// Choosing BANK_TYPE_CCB through the bridge is what makes the form's submit button read
		// "申请建行贷款" once tv_loan_submit is pressed.
		bridge(web).onBankTypeChange(AndroidToastForJs.BANK_TYPE_CCB);
		// Runs whatever the bridge call queued on the main thread before the submit click reads
		// the chosen bank.
		ShadowLooper.idleMainLooper();
		web.findViewById(R.id.tv_loan_submit).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals("申请建行贷款", ((TextView) form.findViewById(R.id.tv_submit)).getText().toString());
		((EditText) form.findViewById(R.id.edit_name)).setText("林先生");
		((EditText) form.findViewById(R.id.edit_number)).setText(PHONE);
		// Submitting with name and phone filled sends the application; settle() lets the answer
		// arrive so that the success prompt is the latest dialog.
		form.findViewById(R.id.tv_submit).performClick();
		TestServer.settle();
		assertEquals("恭喜您申请成功！客服人员稍后会与您具体沟通哦~", shownText(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void package688IsBookedWithAnSmsCode() throws Exception {
		WebActivity web = open("688套餐", app.getString(R.string.base_url) + "/h5/package688.html", WebActivity.FLAG_FROM_688);
		web.findViewById(R.id.tv_appointment).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.edit_number)).setText(PHONE);
		// The code must be requested and settled first, since AppServer.codeFor(PHONE) reads the
		// code issued for that phone.
		form.findViewById(R.id.tv_code).performClick();
		TestServer.settle();
		((EditText) form.findViewById(R.id.et_code)).setText(AppServer.codeFor(PHONE));
		form.findViewById(R.id.tv_submit).performClick();
		TestServer.settle();
		assertEquals("恭喜您预约成功！客服人员稍后会与您具体沟通哦~", shownText(ShadowDialog.getLatestDialog()));
	}

	/** The page's share opens the MiYou tab's share dialog (its WeChat share is tested there) with the page's link. */
	@Test
	public void pageLinkIsCopiedFromTheShareDialog() throws Exception {
		WebActivity web = open("蜜友红包", app.getString(R.string.base_url) + "/h5/miyou.html", WebActivity.FLAG_FROM_DEFAULT);
		String link = app.getString(R.string.base_url) + "/h5/miyou.html?mobile=" + PHONE;
		// The link carries the phone as a query parameter; the clipboard check below expects this
		// exact string, not the page URL that was loaded.
		bridge(web).shareMiYouPackage(link);
		ShadowLooper.idleMainLooper();
		// After the looper idles, the share dialog is the latest one shown; its copy button puts
		// the link on the clipboard and shows the "复制成功" toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_url).performClick();
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/** The message of a prompt dialog (GeneralDialog puts it in the title line). */
	private static String shownText(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
	}
}
