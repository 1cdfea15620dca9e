/*
 * Follows two orders through a picker screen and back to their detail. Order 2's btn1 opens the
 * designer picker, where selecting with nothing chosen shows 请选择设计师 and choosing row 1 returns to
 * the detail in the 待付定金 state. Order 4's btn1, labelled 选项目经理, opens the team picker with the
 * same outcome once row 2 is chosen.
 */
package com.garsano.beenest.section.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SelectDesignerActivityTest {

	@Test
	public void theOwnerChoosesARecommendedDesignerOrTeamAndTheOrderGoesOnToItsDeposit() throws Exception {
		AppServer.signIn("13800138000");
		Activity detail = AppStart.launch(".section.order.OrderDetailActivity", "orderId:int=2,messageId:long=0,type:int=1");
		AppStart.run(0.5);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn1).getVisibility());
		detail.findViewById(R.id.btn1).performClick();
		SelectDesignerActivity designers = (SelectDesignerActivity) AppStart.run(0.5);
		// The designer picker offers 3 designers.
		assertEquals(3, designers.designers.size());
		designers.findViewById(R.id.btnSelect).performClick();
		assertEquals("请选择设计师", ShadowToast.getTextOfLatestToast());
		// The row view is built with no parent and its check box clicked; for btnSelect to see the
		// choice, it must be kept by the adapter or activity, not only by this detached view.
		designers.designerAdapter.getView(1, null, null).findViewById(R.id.cb_row_select).performClick();
		designers.findViewById(R.id.btnSelect).performClick();
		// AppStart.run must return the same detail object, so the picker finishes back to it and
		// the state shown there changes to 待付定金.
		assertEquals(detail, AppStart.run(0.5));
		assertEquals("待付定金", ((TextView) detail.findViewById(R.id.tv_orderdetail_head_state)).getText().toString());

		detail = AppStart.launch(".section.order.OrderDetailActivity", "orderId:int=4");
		AppStart.run(0.5);
		assertEquals("选项目经理", ((TextView) detail.findViewById(R.id.btn1)).getText().toString());
		detail.findViewById(R.id.btn1).performClick();
		SelectTeamActivity teams = (SelectTeamActivity) AppStart.run(0.5);
		// Row 2 of the team adapter is chosen the same detached way as the designer row above.
		teams.teamAdapter.getView(2, null, null).findViewById(R.id.cb_row_select).performClick();
		teams.findViewById(R.id.btnSelect).performClick();
		assertEquals(detail, AppStart.run(0.5));
		assertEquals("待付定金", ((TextView) detail.findViewById(R.id.tv_orderdetail_head_state)).getText().toString());
	}
}
