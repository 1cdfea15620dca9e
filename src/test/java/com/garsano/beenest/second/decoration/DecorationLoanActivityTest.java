/*
 * Checks the loan list's paging by calling the pull-up handler directly: ten rows on the first
 * page, one more after a pull-up, and no repeated page when two pull-ups overlap.
 */
package com.garsano.beenest.second.decoration;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class DecorationLoanActivityTest {

	/** The owner's loan applications with their state, paged by ten. */
	@Test
	public void loansPageByTen() throws Exception {
		Screens.signIn();
		DecorationLoanActivity a = Screens.start(DecorationLoanActivity.class, new Intent());
		ListView loans = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// Two adapter rows are not loans, so they are subtracted before comparing with the page
		// size of ten.
		assertEquals(10, loans.getAdapter().getCount() - 2);
		assertEquals("已放款", Screens.text(loans.getChildAt(1), R.id.tv_state));
		// A null view is passed because only the paging matters; page two holds one loan, which
		// makes 11 rows.
		a.onPullUpToRefresh(null);
		TestServer.settle();
		assertEquals(11, loans.getAdapter().getCount() - 2);
	}

	/** A pull-up while the next page is on its way adds that page once. */
	@Test
	public void secondPullUpAddsNoCopy() throws Exception {
		Screens.signIn();
		DecorationLoanActivity a = Screens.start(DecorationLoanActivity.class, new Intent());
		// The second call comes before settle, while page two is still pending, yet the count
		// grows by exactly one page.
		a.onPullUpToRefresh(null);
		a.onPullUpToRefresh(null);
		TestServer.settle();
		ListView loans = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		assertEquals(11, loans.getAdapter().getCount() - 2);
	}
}
