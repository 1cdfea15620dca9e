/*
 * One Robolectric test drives the feedback chat: it signs in, opens the thread, sends a message,
 * then asks a stock question from the dialog. Row counts are taken relative to shown, the number
 * of rows present when the chat opens, so the test does not depend on how long the thread's
 * history is.
 */
package com.garsano.beenest.second.second;

import static com.garsano.beenest.Screens.signIn;
import static com.garsano.beenest.Screens.start;
import static com.garsano.beenest.second.second.MiYouSupport.row;
import static com.garsano.beenest.second.second.MiYouSupport.rows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class FeedBackActivityTest {

	/** The thread opens with the greeting; a message sent and a common question asked come back with the answer. */
	@Test
	public void sendAndAsk() throws Exception {
		signIn("13800138000");
		Activity chat = start(FeedBackActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) chat.findViewById(R.id.pullToRefreshListView);
		int shown = rows(list);
		// Row 0 is the greeting, shown in the received bubble.
		assertEquals("您好，我是您的装修顾问，请问有什么可以帮您？", ((TextView) row(list, 0).findViewById(R.id.tv_receive_content)).getText().toString());

		((EditText) chat.findViewById(R.id.et_content)).setText("想预约量房");
		chat.findViewById(R.id.view_send).performClick();
		TestServer.settle();
		assertEquals(shown + 1, rows(list));
		// The sent message is appended at index shown, in the send bubble.
		assertEquals("想预约量房", ((TextView) row(list, shown).findViewById(R.id.tv_send_content)).getText().toString());

		chat.findViewById(R.id.iv_ask).performClick();
		ListView questions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		// Picking the first question adds the question and its answer after the earlier message,
		// so the total becomes shown + 3 and the answer lands at shown + 2.
		questions.performItemClick(null, 0, 0);
		TestServer.settle();
		assertEquals(shown + 3, rows(list));
		assertEquals("在首页点击免费发单，填写手机号和房屋面积即可预约，客服会在24小时内联系您。",
				((TextView) row(list, shown + 2).findViewById(R.id.tv_receive_content)).getText().toString());
	}
}
