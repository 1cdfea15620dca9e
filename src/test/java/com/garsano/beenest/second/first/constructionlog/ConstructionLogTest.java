/*
 * Covers the construction-log screens: the sites' list, paged by pull-up from page 0, which opens
 * a site's log on its current stage, and the log itself with its stage buttons, entries, pictures
 * and pull-down and pull-up refreshes. The tests check that each page is added once even when two
 * loads ask for it, and that the last-page notice shows past the end. They also check that
 * refreshes end when the site has no header or no entries. mRequirementId is set directly to point
 * a reload at another site.
 */
package com.garsano.beenest.second.first.constructionlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.server.AppServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AppTestRunner.class)
@Config(application = MyApplication.class)
public class ConstructionLogTest {

	/** The sites' list opens the top site's log on its stage; the stage's entries show, later stages are shut. */
	@Test
	public void listOpensTheSiteLogOnItsStage() throws Exception {
		SeeLogListActivity list = Robolectric.buildActivity(SeeLogListActivity.class).setup().get();
		TestServer.settle();
		// The top site's picture opens its log, and the intent carries the site id and the stage
		// name the log starts on.
		list.findViewById(R.id.iv_picture).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(1L, intent.getLongExtra(MContructionLogActivity.KEY_ID, -1));
		assertEquals("ProjectHydropower", intent.getStringExtra(MContructionLogActivity.KEY_STEP));

		MContructionLogActivity log = Robolectric.buildActivity(MContructionLogActivity.class, intent).setup().get();
		TestServer.settle();
		assertEquals("厦门", ((TextView) log.findViewById(R.id.tv_city)).getText().toString());
		// The current stage's button is enabled and the next stage's is not.
		assertTrue(log.findViewById(R.id.radioButton1).isEnabled());
		assertFalse(log.findViewById(R.id.radioButton2).isEnabled());
		ListView entries = (ListView) log.findViewById(R.id.listview);
		assertEquals(10, entries.getAdapter().getCount());
		// an entry's second picture opens the viewer on it
		GridView pictures = (GridView) entries.getAdapter().getView(0, null, entries).findViewById(R.id.myGridView);
		// Position 1 is the entry's second picture, so the viewer below opens on index 1 of 2.
		pictures.performItemClick(null, 1, 0);
		ReviewImagesActivity viewer = Robolectric.buildActivity(ReviewImagesActivity.class,
				shadowOf(log).getNextStartedActivity()).setup().get();
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_position)).getText().toString());
	}

	/** Pages count from 0: the next page is added once, and past the last one only the notice shows. */
	@Test
	public void pagesStopAfterTheLast() throws Exception {
		SeeLogListActivity list = Robolectric.buildActivity(SeeLogListActivity.class).setup().get();
		TestServer.settle();
		ListView sites = ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		int rows = sites.getAdapter().getCount();
		// Two pull-ups: the first adds the next page, holding one site, and the second asks past
		// the last page.
		for (int i = 0; i < 2; i++) {
			list.onPullUpToRefresh(null);
			TestServer.settle();
		}
		// Runs the main looper 300 ms ahead so the last-page notice has been shown before it is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(rows + 1, sites.getAdapter().getCount());
		assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());

		Intent intent = new Intent().putExtra(MContructionLogActivity.KEY_ID, 1L)
				.putExtra(MContructionLogActivity.KEY_STEP, "ProjectHydropower");
		MContructionLogActivity log = Robolectric.buildActivity(MContructionLogActivity.class, intent).setup().get();
		TestServer.settle();
		ListView entries = (ListView) log.findViewById(R.id.listview);
		log.onPullUpToRefresh(null);
		TestServer.settle();
		assertEquals(12, entries.getAdapter().getCount());
		log.onPullUpToRefresh(null);
		TestServer.settle();
		// A pull-up past the last page leaves the 12 entries as they are.
		assertEquals(12, entries.getAdapter().getCount());
		assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());

		// a failed reload (the site is gone) still closes the pull
		log.mRequirementId = 99L;
		PullToRefreshScrollView refresh = (PullToRefreshScrollView) log.findViewById(R.id.pullToRefreshScrollView);
		refresh.autoPullRefreshing();
		TestServer.settle();
		assertFalse(refresh.isRefreshing());
	}

	/** The list's end reached while a pull-up asks for the same page: that page is added once. */
	@Test
	public void endReachedDuringAPullAddsThePageOnce() throws Exception {
		SeeLogListActivity list = Robolectric.buildActivity(SeeLogListActivity.class).setup().get();
		TestServer.settle();
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView);
		ListView sites = pull.getRefreshableView();
		int rows = sites.getAdapter().getCount();
		// Feeds the list a scroll with every row visible and then an idle state. The list then
		// sees its end reached and asks for the next page before the pull-up below asks for the
		// same one.
		pull.onScroll(sites, 0, rows, rows);
		pull.onScrollStateChanged(sites, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		list.onPullUpToRefresh(null);
		TestServer.settle();
		// rows + 1, not + 2, shows the one-site page was added once.
		assertEquals(rows + 1, sites.getAdapter().getCount());
	}

	/** A tap on the site's picture before its answer (the server's answers held back) does nothing. */
	@Test
	public void pictureTappedBeforeTheHeaderDoesNothing() throws Exception {
		SeeLogListActivity list;
		// Holding the answer lock keeps the header's answer back, so the tap comes before it.
		synchronized (AppServer.answerLock()) {
			list = Robolectric.buildActivity(SeeLogListActivity.class).setup().get();
			list.findViewById(R.id.iv_picture).performClick();
		}
		TestServer.settle();
		assertEquals(null, shadowOf(list).getNextStartedActivity());
	}

	/** A site's log whose header fails (the site is gone) shows no stage; pulls on it only end. */
	@Test
	public void pullsWithoutAStageJustEnd() throws Exception {
		Intent intent = new Intent().putExtra(MContructionLogActivity.KEY_ID, 99L)
				.putExtra(MContructionLogActivity.KEY_STEP, "ProjectHydropower");
		MContructionLogActivity log = Robolectric.buildActivity(MContructionLogActivity.class, intent).setup().get();
		TestServer.settle();
		PullToRefreshScrollView refresh = (PullToRefreshScrollView) log.findViewById(R.id.pullToRefreshScrollView);
		refresh.autoPullRefreshing();
		TestServer.settle();
		// Pulling up with the refresh view, after a pull-down, checks that neither pull is left
		// running when no stage was loaded.
		log.onPullUpToRefresh(refresh);
		TestServer.settle();
		assertFalse(refresh.isRefreshing());
	}

	/** A stage reloaded empty (here another site's) keeps none of the entries it showed. */
	@Test
	public void emptyReloadShowsNoOldEntries() throws Exception {
		Intent intent = new Intent().putExtra(MContructionLogActivity.KEY_ID, 4L)
				.putExtra(MContructionLogActivity.KEY_STEP, "ProjectInstall");
		MContructionLogActivity log = Robolectric.buildActivity(MContructionLogActivity.class, intent).setup().get();
		TestServer.settle();
		ListView entries = (ListView) log.findViewById(R.id.listview);
		// getChildCount counts the rows laid out, so it reflects what is on screen rather than
		// only the adapter's data.
		assertEquals(2, entries.getChildCount());
		// Site 13 has no entries for this stage, so the reload answers empty.
		log.mRequirementId = 13L;
		((PullToRefreshScrollView) log.findViewById(R.id.pullToRefreshScrollView)).autoPullRefreshing();
		TestServer.settle();
		assertEquals(0, entries.getChildCount());
	}
}
