/*
 * Robolectric tests cover the designer and project-manager lists and their detail screens, which
 * are started with Screens.start and read with the MiYouSupport helpers. The follow test reopens
 * the detail from the same Intent, so each start reads the follow state from the test server
 * again. That shows the change was stored on the server and not only drawn on screen.
 */
package com.garsano.beenest.second.second;

import static com.garsano.beenest.Screens.signIn;
import static com.garsano.beenest.Screens.start;
import static com.garsano.beenest.second.second.MiYouSupport.reachEnd;
import static com.garsano.beenest.second.second.MiYouSupport.row;
import static com.garsano.beenest.second.second.MiYouSupport.rows;
import static com.garsano.beenest.second.second.MiYouSupport.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class DesignerManagerTest {

	/** The designers page on to the last one; a designer followed can be unfollowed and followed again; 我要装修 opens the demand form. */
	@Test
	public void designersPageAndFollow() throws Exception {
		signIn("13800138000");
		Activity designers = start(DesignerListActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) designers.findViewById(R.id.pullToRefreshListView);
		// Page 0 gives 10 designers and page 1 adds 1. The third scroll only shows the last-page
		// toast.
		assertEquals(10, rows(list));
		scrollToEnd(list);
		assertEquals(11, rows(list));
		scrollToEnd(list);
		assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());

		row(list, 0).performClick();
		Intent open = shadowOf(designers).getNextStartedActivity();
		Activity detail = start(DesignerDetailActivity.class, open);
		CheckBox focus = (CheckBox) detail.findViewById(R.id.cb_focus);
		// User 13800138000 already follows this designer in the server's data, so the box starts
		// checked.
		assertTrue(focus.isChecked());
		focus.performClick();
		TestServer.settle();
		// Once unchecked, the box reads + 关注.
		assertEquals("+ 关注", focus.getText().toString());
		Screens.click(detail.getWindow().getDecorView(), "我要装修");
		assertEquals(PostDemandActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		detail.finish();
		// Finishing the detail reports RESULT_OK back to the list.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

		// A new detail opened from the same Intent reads the follow state from the server, and it
		// now shows not followed.
		detail = start(DesignerDetailActivity.class, open);
		focus = (CheckBox) detail.findViewById(R.id.cb_focus);
		assertFalse(focus.isChecked());
		focus.performClick();
		TestServer.settle();
		// A third detail shows the follow turned back on.
		assertTrue(start(DesignerDetailActivity.class, open).<CheckBox>findViewById(R.id.cb_focus).isChecked());
	}

	/** The last row and a pull-up both ask for the next page before it comes: its designers show once. */
	@Test
	public void nextPageAskedTwiceShowsOnce() throws Exception {
		DesignerListActivity designers = start(DesignerListActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) designers.findViewById(R.id.pullToRefreshListView);
		// The last row and the pull-up both ask for page 1 before it answers, and the list shows
		// 10 + 1 = 11 designers, not 12.
		reachEnd(list);
		designers.onPullUpToRefresh(list);
		TestServer.settle();
		assertEquals(11, rows(list));
	}

	/** Project managers come 5 a page; one opens with its team and cases, and 我要装修 opens the demand form. */
	@Test
	public void managersPageAndOpen() throws Exception {
		Activity managers = start(ManagerListActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) managers.findViewById(R.id.pullToRefreshListView);
		// Managers come 5 a page, and page 1 adds 1 more.
		assertEquals(5, rows(list));
		scrollToEnd(list);
		assertEquals(6, rows(list));

		row(list, 0).performClick();
		Activity detail = start(ManagerDetailActivity.class, shadowOf(managers).getNextStartedActivity());
		assertEquals("王工团队", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		// The count of bookings for this team is shown as text in tv_peoNum.
		assertEquals("10人已预约", ((TextView) detail.findViewById(R.id.tv_peoNum)).getText().toString());
		Screens.click(detail.getWindow().getDecorView(), "我要装修");
		assertEquals(PostDemandActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}
}
