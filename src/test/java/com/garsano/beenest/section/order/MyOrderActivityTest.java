/*
 * Signs in a fixed account and walks the order screens: the order list, an order detail opened
 * from row 4 with its payment screen, and the details of orders 1 and 3, whose head state and
 * buttons btn1, btn2 and btn3 change with the order's stage. The Activity that AppStart.run
 * returns is used as the screen a click just opened. The text helper reads a TextView by id from
 * any activity.
 */
package com.garsano.beenest.section.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MyOrderActivityTest {

	@Test
	public void listsTheOrdersAndOpensOneAtItsStateWithItsPayment() throws Exception {
		AppServer.signIn("13800138000");
		MyOrderActivity orders = (MyOrderActivity) AppStart.launch(".section.order.MyOrderActivity", null);
		AppStart.run(0.5);
		assertEquals(10, orders.orders.size());
		assertEquals("五缘湾装修需求", orders.orders.get(0).getName());
		// getView builds row 4 outside the ListView's layout and clicks it, so the row's own click
		// handler must open the detail.
		orders.adapter.getView(4, null, (ListView) orders.findViewById(R.id.xl4Order)).performClick();
		Activity detail = AppStart.run(0.5);
		assertEquals("688套餐", text(detail, R.id.tv_orderdetail_head_type));
		assertEquals("待付定金", text(detail, R.id.tv_orderdetail_head_state));
		// In the 待付定金 state btn3 reads 支付 and leads to the payment screen, which shows 2000.00.
		assertEquals("支付", text(detail, R.id.btn3));
		detail.findViewById(R.id.btn3).performClick();
		Activity pay = AppStart.run(0.5);
		assertEquals(OnlinePayActivity.class, pay.getClass());
		assertEquals("2000.00", text(pay, R.id.ftee_money));
	}

	@Test
	public void eachStateOffersItsActions() throws Exception {
		AppServer.signIn("13800138000");
		// Order 1 is launched with messageId 0 and type 1 as extras; order 3 below gets orderId
		// only.
		Activity detail = AppStart.launch(".section.order.OrderDetailActivity", "orderId:int=1,messageId:long=0,type:int=1");
		AppStart.run(0.5);
		assertEquals("水电阶段", text(detail, R.id.tv_orderdetail_head_state));
		assertEquals("施工直播", text(detail, R.id.btn1));
		detail.findViewById(R.id.btn1).performClick();
		// btn1 starts an activity whose key extra is AUTH0001.
		assertEquals("AUTH0001", shadowOf(detail).getNextStartedActivity().getStringExtra("key"));
		detail.findViewById(R.id.iv_orderdetail_head_yulan).performClick();
		Intent preview = shadowOf(detail).getNextStartedActivity();
		// The preview intent carries one image URL in image_urls.
		assertEquals(1, preview.getStringArrayListExtra("image_urls").size());
		detail.findViewById(R.id.btn2).performClick();
		Intent log = shadowOf(detail).getNextStartedActivity();
		assertEquals(SeeLogActivity.class.getName(), log.getComponent().getClassName());
		// -1 as the default makes a missing type extra fail the check instead of reading as 0.
		assertEquals(0, log.getIntExtra("type", -1));
		assertEquals(1, log.getIntExtra("orderId", 0));

		// a refused demand (no stage yet, requirement status 1) offers to post it again
		detail = AppStart.launch(".section.order.OrderDetailActivity", "orderId:int=3");
		AppStart.run(0.5);
		assertEquals("审核失败", text(detail, R.id.tv_orderdetail_head_state));
		// its stage's text from the server, not "null"
		assertEquals("您的装修需求未通过审核，可修改后重新发布", text(detail, R.id.tv_orderdetail_head_reason));
		OrderDetailActivity refused = (OrderDetailActivity) detail;
		View row = refused.adapter.getView(0, null, refused.listView);
		// The description must not contain the word null, which Java string joining produces from
		// a null value.
		assertFalse(((TextView) row.findViewById(R.id.tv_row_desc)).getText().toString().contains("null"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn1).getVisibility());
		detail.findViewById(R.id.btn1).performClick();
		// post_type is read as the string 0, not an int.
		assertEquals("0", shadowOf(detail).getNextStartedActivity().getStringExtra("post_type"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
