/*
 * Drives the favorites and followed-designers screens under Robolectric, signing in as one fixed
 * phone number before each test. After building a screen, each test calls TestServer.settle so the
 * screen's requests have answered before any view is read. To check what the server kept after a
 * delete or an unfollow, a test builds a fresh screen. The last test resets TestServer between
 * loading and clicking, so the unfollow fails.
 */
package com.garsano.beenest.second.fourth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.view.swipemenulistview.PullToRefreshSwipeMeanListView;
import com.garsano.beenest.second.sale.GoodDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Favorites (list, open, delete) and followed designers (list, unfollow). */
@RunWith(AppTestRunner.class)
public class FavoriteAndFollowTest {

	@Before
	public void signIn() {
		// Runs before every test, so each screen loads that account's data.
		Screens.signIn("13800138000");
	}

	private static ListView favorites(Activity activity) {
		ListView list = ((PullToRefreshSwipeMeanListView) activity.findViewById(R.id.pullToRefreshSwipeMeanListView)).getRefreshableView();
		// populateItems makes the adapter's rows into child views, which getChildAt reads
		// afterwards.
		shadowOf(list).populateItems();
		return list;
	}

	private static String name(ListView list, int position) {
		return ((TextView) list.getChildAt(position).findViewById(R.id.tv_name)).getText().toString();
	}

	@Test
	public void favoriteOpensItsGoodsAndIsDeleted() throws Exception {
		FavoriteListActivity screen = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
		TestServer.settle();
		ListView list = favorites(screen);
		// the rows (no header row here), newest first
		String first = name(list, 0);
		((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
		Intent goods = shadowOf(screen).getNextStartedActivity();
		assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
		// The started intent carries the goods id as a long extra under key_id.
		assertEquals(2L, goods.getLongExtra("key_id", 0));

		// the row's swipe menu: its delete button
		((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
		// Lets the delete request finish before the list is loaded again.
		TestServer.settle();
		FavoriteListActivity again = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
		TestServer.settle();
		// A newly built screen reloads the list. A different first row shows the deleted favorite
		// is gone from the server.
		assertFalse(first.equals(name(favorites(again), 0)));
	}

	@Test
	public void followedDesignerIsUnfollowed() throws Exception {
		MyFocusListActivity screen = Robolectric.buildActivity(MyFocusListActivity.class).setup().get();
		TestServer.settle();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// The list's child 0 is a header, so the first designer's row is child 1.
		CheckBox follow = (CheckBox) list.getChildAt(1).findViewById(R.id.cb_focus);
		assertEquals("取消关注", follow.getText().toString());
		follow.performClick();
		TestServer.settle();
		assertEquals("+ 关注", follow.getText().toString());
		MyFocusListActivity again = Robolectric.buildActivity(MyFocusListActivity.class).setup().get();
		TestServer.settle();
		// HeaderViewListAdapter also counts header and footer views, two here, so 0 after
		// subtracting 2 means no followed designer is left.
		assertEquals(0, ((PullToRefreshListView) again.findViewById(R.id.pullToRefreshListView)).getRefreshableView().getAdapter().getCount() - 2);
	}

	@Test
	public void refusedUnfollowShowsTheFollowAgain() throws Exception {
		MyFocusListActivity screen = Robolectric.buildActivity(MyFocusListActivity.class).setup().get();
		TestServer.settle();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		TestServer.reset(); // the session ends: the server refuses the request
		((CheckBox) list.getChildAt(1).findViewById(R.id.cb_focus)).performClick();
		TestServer.settle();
		CheckBox follow = (CheckBox) list.getChildAt(1).findViewById(R.id.cb_focus);
		// performClick toggles the CheckBox before any request, so the text and checked state only
		// return to the followed state if the screen restored them after the refusal.
		assertEquals("取消关注", follow.getText().toString());
		assertTrue(follow.isChecked());
	}
}
