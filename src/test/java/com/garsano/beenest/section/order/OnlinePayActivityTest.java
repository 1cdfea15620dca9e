/*
 * Runs the online pay screen. The deposit test pays through PayTask: before the status is set the
 * screen shows 支付失败 and stays open, and after setResultStatus("9000") it shows 支付成功！ and finishes
 * with RESULT_OK. The second test, with state 5 and state2 4, walks the checks on an entered
 * amount and remark and then the UnionPay branch.
 */
package com.garsano.beenest.section.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class OnlinePayActivityTest {

	@Test
	public void paysTheDepositThroughAlipayWhichAnswersUnpaidUnlessTheTestSetsItPaid() throws Exception {
		AppServer.signIn("13800138000");
		// money has no type part, so 2000.00 goes in as a string; with state and state2 at 0 the
		// screen shows the deposit amount and the 定金 remark.
		Activity pay = AppStart.launch(".section.order.OnlinePayActivity", "orderId:int=5,state:int=0,money=2000.00,state2:int=0");
		assertEquals("2000.00", text(pay, R.id.ftee_money));
		assertEquals("当前付的是定金金额", text(pay, R.id.remark_content));
		pay.findViewById(R.id.sure).performClick();
		AppStart.run(0.5);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());

		// The status is set through a static call, so it is changed only around the second click
		// and put back to 6001 in finally, even if that click throws.
		PayTask.setResultStatus("9000");
		try {
			pay.findViewById(R.id.sure).performClick();
			AppStart.run(0.5);
		} finally {
			PayTask.setResultStatus("6001");
		}
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
	}

	@Test
	public void anotherAmountNeedsASumAboveZeroAndARemarkAndUnionPayItsPlugin() throws Exception {
		AppServer.signIn("13800138000");
		// No money extra is passed, so the first click is refused for the missing amount.
		Activity pay = AppStart.launch(".section.order.OnlinePayActivity", "orderId:int=1,state:int=5,state2:int=4");
		assertEquals("当前付的是其它金额", text(pay, R.id.remark_content));
		// The checks come in a fixed order: empty amount, then amount 0, then an empty remark;
		// each is reached by fixing the one before it.
		pay.findViewById(R.id.sure).performClick();
		assertEquals("请出入支付金额~", ShadowToast.getTextOfLatestToast());
		((TextView) pay.findViewById(R.id.ftee_money)).setText("0");
		pay.findViewById(R.id.sure).performClick();
		assertEquals("输入的金额不能为0哦~", ShadowToast.getTextOfLatestToast());
		((TextView) pay.findViewById(R.id.ftee_money)).setText("500");
		((TextView) pay.findViewById(R.id.remark_content)).setText("");
		pay.findViewById(R.id.sure).performClick();
		assertEquals("请出入您的备注信息~", ShadowToast.getTextOfLatestToast());

		((TextView) pay.findViewById(R.id.remark_content)).setText("水电增项");
		// With the UnionPay option chosen, paying 500 ends in a toast asking to install the
		// UnionPay plugin, and the screen stays open.
		pay.findViewById(R.id.unionpay_rb).performClick();
		pay.findViewById(R.id.sure).performClick();
		AppStart.run(0.5);
		assertEquals("请先安装银联支付控件", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
