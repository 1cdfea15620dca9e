/*
 * Covers the message screens for a signed-in account with Robolectric. MessageActivity lists the
 * message groups and shows each group's read state as an icon. MessageListActivity shows one
 * group's messages, and tapping one marks it read and opens its target. MessageDetailActivity
 * shows a single message. Each step settles TestServer before reading views, and list re-populates
 * the inner ListView so its rows exist as children.
 */
package com.garsano.beenest.second.fourth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.decoration.DecorationLoanActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Messages: the groups with their unread state, one group's list, marking read, and a message's detail. */
@RunWith(AppTestRunner.class)
public class MessageTest {

	private static final int LOAN_ROW = 4; // the list's header, then the seed's groups: decoration, fittingup, sale, loan, ...

	/**
	 * Runs before each test, so both tests act as the same seeded account.
	 */
	@Before
	public void signIn() {
		Screens.signIn("13800138000");
	}

	@Test
	public void readingAGroupsLastUnreadMessageClearsItsMark() throws Exception {
		MessageActivity groups = Robolectric.buildActivity(MessageActivity.class).setup().get();
		TestServer.settle();
		// icon returns the resource the row's drawable was created from: ic_zhuangxdk while the
		// group has an unread message, ic_zhuangxdk_nor once it has none (checked again at the
		// end).
		assertEquals(R.mipmap.ic_zhuangxdk, icon(list(groups), LOAN_ROW));
		// The group opens its list with startActivityForResult, which is why the intent is taken
		// from the for-result queue.
		list(groups).performItemClick(list(groups).getChildAt(LOAN_ROW), LOAN_ROW, 0);
		Intent open = shadowOf(groups).getNextStartedActivityForResult().intent;
		assertEquals("装修贷款", open.getStringExtra(MessageListActivity.TITLE));

		// Building the list screen from the captured intent gives it the same extras the groups
		// screen sent, including TITLE.
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
		TestServer.settle();
		// Row 1 is the first message, since row 0 is the list's header.
		assertEquals("未读", text(list(messages), 1, R.id.tv_isRead));
		// The row's own click handler is used, not an item click; it marks the message read and
		// opens the message's target.
		list(messages).getChildAt(1).performClick();
		TestServer.settle();
		assertEquals(DecorationLoanActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
		assertEquals("已读", text(list(messages), 1, R.id.tv_isRead));

		// Finishing the list screen must leave RESULT_OK. Handing that result back to the groups
		// screen with the same intent makes it reload, and the loan icon then turns to its read
		// form.
		messages.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(messages).getResultCode());
		shadowOf(groups).receiveResult(open, Activity.RESULT_OK, null);
		TestServer.settle();
		assertEquals(R.mipmap.ic_zhuangxdk_nor, icon(list(groups), LOAN_ROW));
	}

	@Test
	public void messageWithoutReadFlagIsUnreadThenOpensItsDetail() throws Exception {
		// The intent is built by hand. NAME selects the group and TITLE is the heading, so the
		// groups screen is skipped.
		Intent open = new Intent().putExtra(MessageListActivity.TITLE, "优惠活动").putExtra(MessageListActivity.NAME, "discount");
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
		TestServer.settle();
		// newest first: the activity page, then the message the server sends no read flag for
		assertEquals("未读", text(list(messages), 2, R.id.tv_isRead));
		list(messages).getChildAt(2).performClick();
		TestServer.settle();
		assertEquals("已读", text(list(messages), 2, R.id.tv_isRead));
		// The intent the tapped message started is reused to open its detail screen.
		Intent detail = shadowOf(messages).getNextStartedActivity();

		MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
		TestServer.settle();
		assertEquals("会员专享", ((TextView) shown.findViewById(R.id.tv_content_title)).getText().toString());
		assertEquals("会员购软装再享95折。", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
	}

	/**
	 * getRefreshableView unwraps the pull-to-refresh wrapper. populateItems makes Robolectric
	 * create the rows, so getChildAt works; it runs on every call because the rows may have
	 * changed since the last one.
	 */
	private static ListView list(Activity activity) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	/**
	 * getCreatedFromResId gives the drawable's source resource id, which lets the test compare
	 * icons without comparing bitmaps.
	 */
	private static int icon(ListView list, int position) {
		return shadowOf(((ImageView) list.getChildAt(position).findViewById(R.id.civ_head)).getDrawable()).getCreatedFromResId();
	}
}
