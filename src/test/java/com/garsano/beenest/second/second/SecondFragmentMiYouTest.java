/*
 * Drives the MiYou tab of MainActivity through its logged-out gate, sharing, withdrawing and
 * scanning, using MiYouSupport to sign in and out, to find shown text and to open the next started
 * activity. Each test sets the sign-in state first, starts MainActivity and reaches the tab's view
 * through tab. It then acts by clicks, or through Robolectric shadows that record started
 * activities and feed back results. TestServer.settle follows each action that asks the server, so
 * the asserted screen already holds the answer.
 */
package com.garsano.beenest.second.second;

import static com.garsano.beenest.Screens.signIn;
import static com.garsano.beenest.Screens.start;
import static com.garsano.beenest.second.second.MiYouSupport.click;
import static com.garsano.beenest.second.second.MiYouSupport.find;
import static com.garsano.beenest.second.second.MiYouSupport.next;
import static com.garsano.beenest.second.second.MiYouSupport.row;
import static com.garsano.beenest.second.second.MiYouSupport.rows;
import static com.garsano.beenest.second.second.MiYouSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.account.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SecondFragmentMiYouTest {

	/**
	 * Looks for the MiYou fragment among those held by MainActivity's fragment manager and returns
	 * its root view. Throwing an AssertionError instead of returning null makes a missing tab fail
	 * here, not later as a null pointer.
	 */
	private static View tab(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof SecondFragmentMiYou) {
				return f.getView();
			}
		}
		throw new AssertionError("no MiYou tab");
	}

	/** Logged out: the privileges and the login button; back from a login the tab shows the honey account. */
	@Test
	public void loginGateThenHoneyAccount() throws Exception {
		// Clears the stored user first, so the tab starts in its logged-out layout whatever an
		// earlier test left behind.
		signOut();
		MainActivity main = start(MainActivity.class, new Intent());
		View tab = tab(main);
		// Six rows are expected in the logged-out list, counted on the wrapped adapter so the
		// header views are left out.
		assertEquals(6, rows((PullToRefreshListView) tab.findViewById(R.id.pullToRefreshListView_unLogin)));
		find(tab, "登录").performClick();
		// The login is started for a result, so it is read with getNextStartedActivityForResult;
		// its tag extra names this fragment as the one that asked.
		Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(SecondFragmentMiYou.TAG, login.getStringExtra("tag"));

		// Signing in before RESULT_OK is delivered lets the fragment's result handling find a user
		// and reload the tab.
		signIn("13800138000");
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
		// Waits for the reload's server answers before the income and the friend list are read.
		TestServer.settle();
		assertEquals("4600", ((TextView) tab.findViewById(R.id.tv_totalincome)).getText().toString());
		PullToRefreshListView friends = (PullToRefreshListView) tab.findViewById(R.id.pullToRefreshListView);
		assertEquals(3, rows(friends));
		assertEquals("王芳", ((TextView) row(friends, 0).findViewById(R.id.tv_name)).getText().toString());
	}

	/** The share dialog shares through the sharing stand-in (not sent) and copies the invitation link. */
	@Test
	public void shareAndCopyLink() throws Exception {
		signIn("13800138000");
		MainActivity main = start(MainActivity.class, new Intent());
		// find matches only shown views, so the share button must be visible on the tab for this
		// click to work.
		find(tab(main), "分享").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
		TestServer.settle();
		// The share does not complete here; the expected outcome is the toast for a cancelled
		// share.
		assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());

		// A fresh dialog is opened for the copy choice; getLatestDialog returns the newest one.
		find(tab(main), "分享").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_url).performClick();
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		String url = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		// Only the end of the link is checked, so the host part is not pinned down; the query
		// carries the signed-in number and a share id of 1. Passing url as the message shows the
		// actual link if the check fails.
		assertTrue(url, url.endsWith("/h5/honey/qrcode.html?mobile=13800138000&shareHoneyId=1"));
	}

	/** Withdrawing offers only the amounts the balance covers, and takes the amount off the balance. */
	@Test
	public void withdrawWithinTheBalance() throws Exception {
		// This account's balance is expected to be 800, which enables the third amount choice but
		// not the fourth.
		signIn("13700000006");
		MainActivity main = start(MainActivity.class, new Intent());
		find(tab(main), "提现").performClick();
		// Robolectric only records the intent of a started activity; next builds that activity
		// through Screens.start so the test can use it.
		Activity withdraw = next(main);
		assertEquals("￥800.0", ((TextView) withdraw.findViewById(R.id.tv_money)).getText().toString());
		assertTrue(withdraw.findViewById(R.id.radioButton3).isEnabled());
		assertFalse(withdraw.findViewById(R.id.radioButton4).isEnabled());

		// Withdrawing the third choice takes the balance from 800 to 300, so 500 is taken off.
		// After that the third choice is disabled and the second stays enabled.
		withdraw.findViewById(R.id.radioButton3).performClick();
		click(withdraw, "确认提现");
		assertEquals("￥300.0", ((TextView) withdraw.findViewById(R.id.tv_money)).getText().toString());
		assertTrue(withdraw.findViewById(R.id.radioButton2).isEnabled());
		assertFalse(withdraw.findViewById(R.id.radioButton3).isEnabled());

		// The new withdrawal should show among the records as pending review; find returns null if
		// that text is not shown, which fails the assertNotNull.
		click(withdraw, "提现记录");
		Activity records = next(withdraw);
		assertNotNull(find(records.getWindow().getDecorView(), "审核中"));
	}

	/** The scanner's result opens the scanned page; the camera permission granted on the way opens the scanner. */
	@Test
	public void scanOpensThePage() throws Exception {
		signIn("13800138000");
		MainActivity main = start(MainActivity.class, new Intent());
		// The tab's left button starts two activities for a result, one after the other: first the
		// camera permission request, then the scanner.
		tab(main).findViewById(R.id.tv_left).performClick();
		Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
		// The permission request is answered with result code 0 and no data, and the tab is still
		// expected to go on and start the scanner.
		shadowOf(main).receiveResult(ask, 0, null);
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MipcaCaptureActivity.class.getName(), scan.getComponent().getClassName());

		// The scanner's answer is read from the result extra. The URL goes unchanged into the
		// web_url extra of a WebActivity, which is started without asking for a result.
		Intent result = new Intent().putExtra("result", "http://127.0.0.1:8688/h5/honey/help.html");
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8688/h5/honey/help.html", web.getStringExtra("web_url"));
	}
}
