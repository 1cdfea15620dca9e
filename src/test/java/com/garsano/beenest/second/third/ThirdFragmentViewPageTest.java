/*
 * Checks the third tab of MainActivity: its category pager, the paged goods list, the cart badge,
 * and that showing the tab twice loads the categories only once. Each test selects page index 2 of
 * home_vp and advances the main looper so delayed posts run. It then waits on TestServer.settle
 * for the server's answers. The h2400dp qualifier gives a tall screen, so the list lays out its
 * rows as children.
 */
package com.garsano.beenest.second.third;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ThirdFragmentViewPageTest {

	/** Tab 3: one page per category, the goods two to a row and paged by ten, the cart count on the badge. */
	@Test
	public void categoriesGoodsPagingAndCartBadge() throws Exception {
		Screens.signIn();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) a.findViewById(R.id.home_vp)).setCurrentItem(2, false);
		// Advances the main looper 600 ms so work the tab posts with a delay runs before the
		// server answers are awaited.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		TestServer.settle();
		View tab = a.third.getView();
		assertEquals("11", Screens.text(tab, R.id.tv_dot));
		FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) tab.findViewById(R.id.id_stickynavlayout_viewpager)).getAdapter();
		assertEquals(3, pages.getCount());
		assertEquals("家具", pages.getPageTitle(0));
		GoodListFragmentViewPage goods = (GoodListFragmentViewPage) pages.getItem(0);
		ListView rows = ((PullToRefreshListView) goods.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// The list's child 0 is the pull header, so the first goods row is child 1. Each row shows
		// two goods, and the first of them is in tv_name1.
		assertEquals("布艺沙发", Screens.text(rows.getChildAt(1), R.id.tv_name1));
		// The adapter count includes two extra rows, a header and a footer, so 5 rows hold the
		// first page of ten goods. Pulling up loads the next page and adds one row, making 6.
		assertEquals(5, rows.getAdapter().getCount() - 2);
		goods.onPullUpToRefresh(null);
		TestServer.settle();
		assertEquals(6, rows.getAdapter().getCount() - 2);
		// A further pull after the last page brings no new rows; instead the last-page toast shows
		// once the looper has advanced.
		goods.onPullUpToRefresh(null);
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
	}

	/** The tab shown twice before the categories come: each category has one page. */
	@Test
	public void shownTwiceLoadsCategoriesOnce() throws Exception {
		// Selecting the tab, leaving it and selecting it again before any answer arrives must not
		// add the categories twice; three pages means one page per category.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager tabs = (ViewPager) a.findViewById(R.id.home_vp);
		tabs.setCurrentItem(2, false);
		tabs.setCurrentItem(1, false);
		tabs.setCurrentItem(2, false);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		TestServer.settle();
		assertEquals(3, ((ViewPager) a.third.getView().findViewById(R.id.id_stickynavlayout_viewpager)).getAdapter().getCount());
	}
}
