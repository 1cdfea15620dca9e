/*
 * Opens the log screen for order 1 twice: with type 0 it shows the stage head and pages of logs,
 * and with type 1 it shows the load-failed image. onLoadMore is called directly to fetch the next
 * page.
 */
package com.garsano.beenest.section.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SeeLogActivityTest {

	@Test
	public void showsTheStageLogsOfTheOrdersProjectPageByPage() throws Exception {
		AppServer.signIn("13800138000");
		SeeLogActivity log = (SeeLogActivity) AppStart.launch(".section.order.SeeLogActivity", "orderId:int=1,type:int=0");
		AppStart.run(0.5);
		assertEquals("水电施工阶段", text(log, R.id.tv_log_head));
		// The day count is matched by pattern, so any number of days passes.
		assertTrue(text(log, R.id.tv_log_head_total).matches("施工第\\d+天"));
		assertEquals("打压测试", text(log, R.id.tv_log_head_state));
		assertEquals(View.VISIBLE, log.findViewById(R.id.iv_log_head_yulan).getVisibility());
		assertEquals(10, log.logs.size());
		log.onLoadMore();
		AppStart.run(0.5);
		// The second page adds 2 logs: 10 becomes 12.
		assertEquals(12, log.logs.size());

		log = (SeeLogActivity) AppStart.launch(".section.order.SeeLogActivity", "orderId:int=1,type:int=1");
		AppStart.run(0.5);
		// Type 1 for the same order ends with iv_loding_failed visible.
		assertEquals(View.VISIBLE, log.findViewById(R.id.iv_loding_failed).getVisibility());
	}

	private static String text(SeeLogActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
