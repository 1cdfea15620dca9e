/*
 * Drives MySaleOrderActivity's order tabs as a signed-in user: paying, deleting and confirming
 * receipt, then logistics, evaluation, after-sale feedback, the order detail and paging. The
 * key_position extra picks the tab the screen opens on. orders finds the ListView of the current
 * tab's fragment. Counts subtract 2 for the header and footer rows that PullToRefreshListView adds
 * around the orders, and child 1 is therefore the first order.
 */
package com.garsano.beenest.second.sale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.cashier.CashierSaleActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The 2400dp-tall screen qualifier applies to every test here.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class MySaleOrderActivityTest {

	/** The list of the tab the caller opened (FourthFragment sends 0..4). */
	private static ListView orders(MySaleOrderActivity a) {
		// Reads the fragment for the pager's current item from the adapter, then takes the inner
		// ListView out of that fragment's pull-to-refresh list.
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
		View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
		return ((PullToRefreshListView) page.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	/** Unpaid orders are paid at the cashier or deleted; shipped ones are received and leave the tab. */
	@Test
	public void payDeleteAndConfirmReceipt() throws Exception {
		Screens.signIn();
		MySaleOrderActivity a = Screens.start(MySaleOrderActivity.class, new Intent().putExtra("key_position", 1));
		// The tab at position 1 opens with 3 orders.
		assertEquals(3, orders(a).getAdapter().getCount() - 2);
		Screens.click(orders(a).getChildAt(1), "立即付款");
		assertEquals(CashierSaleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Screens.click(orders(a).getChildAt(1), "删除订单");
		// The deletion is confirmed by clicking the dialog button by its text; the settle that
		// follows lets the delete request finish.
		Screens.click(null, "删除");
		TestServer.settle();
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
		// The deleted order leaves the list: 3 becomes 2.
		assertEquals(2, orders(a).getAdapter().getCount() - 2);
		// A new screen is started on tab 3, where orders can be marked received.
		a = Screens.start(MySaleOrderActivity.class, new Intent().putExtra("key_position", 3));
		assertEquals(2, orders(a).getAdapter().getCount() - 2);
		Screens.click(orders(a).getChildAt(1), "确定收货");
		Screens.click(null, "已收货");
		TestServer.settle();
		// After receipt is confirmed the order leaves this tab: 2 becomes 1.
		assertEquals(1, orders(a).getAdapter().getCount() - 2);
	}

	/** From an order's buttons and row: logistics, evaluation (at least 6 characters), after-sale feedback, detail. */
	@Test
	public void logisticsEvaluationFeedbackAndDetail() throws Exception {
		Screens.signIn();
		MySaleOrderActivity a = Screens.start(MySaleOrderActivity.class, new Intent().putExtra("key_position", 4));
		Screens.click(orders(a).getChildAt(1), "查看物流");
		LogisticsInfoActivity logistics = Screens.start(LogisticsInfoActivity.class, shadowOf(a).getNextStartedActivity());
		// More than 2 adapter rows means at least one logistics entry besides the header and
		// footer.
		assertEquals(true, ((PullToRefreshListView) logistics.findViewById(R.id.pullToRefreshListView)).getRefreshableView().getAdapter().getCount() > 2);
		Screens.click(orders(a).getChildAt(1), "评价商品");
		SaleOrderEvaluationActivity evaluation = Screens.start(SaleOrderEvaluationActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
		EditText review = (EditText) evaluation.findViewById(R.id.editText);
		review.setText("很好");
		evaluation.findViewById(R.id.btn_sure).performClick();
		// The 2-character review is rejected on the screen itself; the toast is checked without
		// settling.
		assertEquals("评价内容不能少于6个字", ShadowToast.getTextOfLatestToast());
		// This text has 10 characters, which meets the 6-character minimum, so the review is sent.
		review.setText("沙发很舒服，颜色也正");
		evaluation.findViewById(R.id.btn_sure).performClick();
		TestServer.settle();
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		a = Screens.start(MySaleOrderActivity.class, new Intent().putExtra("key_position", 0));
		// A root of the whole list lets the click find the first after-sale button in any row.
		Screens.click(orders(a), "售后反馈");
		AfterSaleFeedBackActivity feedback = Screens.start(AfterSaleFeedBackActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
		((EditText) feedback.findViewById(R.id.editText)).setText("沙发腿有划痕");
		feedback.findViewById(R.id.btn_sure).performClick();
		TestServer.settle();
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		orders(a).getChildAt(1).performClick();
		MySaleOrderDetailActivity detail = Screens.start(MySaleOrderDetailActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
		assertEquals("林小蜂", Screens.text(detail.getWindow().getDecorView(), R.id.tv_name));
	}

	/** All twelve orders are two pages; no page past the second is asked for. */
	@Test
	public void pagingStopsAtTheLastPage() throws Exception {
		Screens.signIn();
		MySaleOrderActivity a = Screens.start(MySaleOrderActivity.class, new Intent().putExtra("key_position", 0));
		// Item 0 of the pager is the fragment for all orders, whose paging is driven directly
		// below.
		SaleOrderFragment all = (SaleOrderFragment) ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getItem(0);
		all.onPullUpToRefresh(null);
		TestServer.settle();
		// After the second page arrives, all 12 orders are listed.
		assertEquals(12, orders(a).getAdapter().getCount() - 2);
		all.onPullUpToRefresh(null);
		// No settle here: idling 400 ms of main-looper time is enough for the last-page toast to
		// show.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());
	}

	/** Pulling up twice before the second page answers adds it once. */
	@Test
	public void nextPageIsAddedOnce() throws Exception {
		Screens.signIn();
		MySaleOrderActivity a = Screens.start(MySaleOrderActivity.class, new Intent().putExtra("key_position", 0));
		SaleOrderFragment all = (SaleOrderFragment) ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getItem(0);
		all.onPullUpToRefresh(null);
		// The second pull-up comes before the first page answers. The 12 rows after settling show
		// the next page was added once.
		all.onPullUpToRefresh(null);
		TestServer.settle();
		assertEquals(12, orders(a).getAdapter().getCount() - 2);
	}
}
