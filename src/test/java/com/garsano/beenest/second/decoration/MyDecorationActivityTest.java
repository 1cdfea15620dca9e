/*
 * Checks the owner's decoration lists, which sit as fragments in a ViewPager. It covers paging of
 * the projects list by pull-up, a second pull-up made while one is in flight, opening on the
 * requirements tab, and a paid answer from the cashier screen reloading the first page, also after
 * the activity is recreated. Each test signs in, starts the screen and lets the server's answers
 * settle. It then counts adapter rows minus the two rows the pull-to-refresh list adds around its
 * items.
 */
package com.garsano.beenest.second.decoration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.cashier.CashierDecorationActivity2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The 2400dp-tall screen lets the list lay out enough rows as children for getChildAt to reach a
 * project row.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class MyDecorationActivityTest {

	private static DecorationFragment page(MyDecorationActivity a) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
		// Relies on the adapter's getItem returning the fragment already on screen, since list()
		// reads that fragment's view.
		return (DecorationFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
	}

	private static ListView list(DecorationFragment f) {
		return ((PullToRefreshListView) f.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	/** Projects page by ten and stop at the last page; after the cashier answers paid, the list is loaded again. */
	@Test
	public void projectsPagingAndRefreshAfterPayment() throws Exception {
		Screens.signIn();
		MyDecorationActivity a = Screens.start(MyDecorationActivity.class, new Intent().putExtra("key_position", 0));
		DecorationFragment projects = page(a);
		// Page one holds 10 projects and page two the last 2, so the count is 12 after one
		// pull-up.
		assertEquals(10, list(projects).getAdapter().getCount() - 2);
		projects.onPullUpToRefresh(null);
		TestServer.settle();
		assertEquals(12, list(projects).getAdapter().getCount() - 2);
		projects.onPullUpToRefresh(null);
		// The last-page notice is read after running the main looper 400 ms ahead instead of
		// settling the server.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());
		// Child 1 is the first project row after the list's header; its 立即付款 button starts the
		// payment for a result.
		Screens.click(list(projects).getChildAt(1), "立即付款");
		ShadowActivity.IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CashierDecorationActivity2.class.getName(), pay.intent.getComponent().getClassName());
		shadowOf(a).receiveResult(pay.intent, Activity.RESULT_OK, new Intent());
		TestServer.settle();
		// Back to 10, not 12: the paid answer reloads page one in place of the rows shown.
		assertEquals(10, list(projects).getAdapter().getCount() - 2);
	}

	/** The home page's requirement headline opens the requirements tab. */
	@Test
	public void requirementsTab() throws Exception {
		Screens.signIn();
		// With key_is_order set, the current page is the requirements list, whose rows show
		// tv_state1.
		MyDecorationActivity a = Screens.start(MyDecorationActivity.class, new Intent().putExtra("key_is_order", true));
		assertEquals(10, list(page(a)).getAdapter().getCount() - 2);
		View row = list(page(a)).getChildAt(1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_state1).getVisibility());
	}

	/** A pull-up while the next page is on its way adds that page once. */
	@Test
	public void secondPullUpAddsNoCopy() throws Exception {
		Screens.signIn();
		DecorationFragment projects = page(Screens.start(MyDecorationActivity.class, new Intent()));
		projects.onPullUpToRefresh(null);
		// The second pull-up comes before the first one's answer is settled, and 12 rather than 14
		// means the page was added once.
		projects.onPullUpToRefresh(null);
		TestServer.settle();
		assertEquals(12, list(projects).getAdapter().getCount() - 2);
	}

	/** Turned, the screen's shown project list still takes the cashier's paid answer. */
	@Test
	public void paymentAnswerAfterRotation() throws Exception {
		Screens.signIn();
		ActivityController<MyDecorationActivity> c = Robolectric.buildActivity(MyDecorationActivity.class).setup();
		TestServer.settle();
		// recreate rebuilds the activity as a rotation would, so the list and the payment result
		// must be taken from the new instance.
		MyDecorationActivity a = c.recreate().get();
		TestServer.settle();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		Screens.click(list.getChildAt(1), "立即付款");
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		TestServer.settle();
		assertEquals(10, list.getAdapter().getCount() - 2);
	}
}
