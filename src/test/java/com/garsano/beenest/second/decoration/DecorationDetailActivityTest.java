/*
 * Follows a decoration project from its detail screen into payment and acceptance, then rates the
 * staff of a completed project. Each screen is built from the intent the previous one recorded.
 * Screens.find and Screens.click locate views by their text, so the steps are driven by labels
 * such as "立即缴费" and "立即验收". receiveResult delivers the cashier's OK to the detail screen, which
 * then reloads.
 */
package com.garsano.beenest.second.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.cashier.CashierDecorationActivity2;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class DecorationDetailActivityTest {

	/**
	 * The reached steps; the current one (water and power) opens the project's cashier (an amount below 1 refused,
	 * a paid answer reloads the detail) and is accepted, with no rating block, once every template item is ticked.
	 */
	@Test
	public void stagesAndAcceptance() throws Exception {
		Screens.signIn();
		DecorationDetailActivity a = Screens.start(DecorationDetailActivity.class, new Intent().putExtra("key_id", 1L));
		View screen = a.getWindow().getDecorView();
		assertNotNull(Screens.find(screen, "水电施工进行中"));
		Screens.click(screen, "立即缴费");
		ShadowActivity.IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
		// Payment is started with request code 3, and the OK delivered later is matched against
		// that request.
		assertEquals(3, pay.requestCode);
		assertEquals(CashierDecorationActivity2.class.getName(), pay.intent.getComponent().getClassName());
		CashierDecorationActivity2 cashier = Screens.start(CashierDecorationActivity2.class, pay.intent);
		assertEquals("28000", Screens.text(cashier.getWindow().getDecorView(), R.id.tv_unPaid));
		((EditText) cashier.findViewById(R.id.et_money)).setText("0.5");
		cashier.findViewById(R.id.btn_sure).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		assertEquals("支付金额不能少于1元", ShadowToast.getTextOfLatestToast());
		// Delivers OK for the pay request; settle() lets the reloaded detail arrive before
		// acceptance is clicked.
		shadowOf(a).receiveResult(pay.intent, Activity.RESULT_OK, null);
		TestServer.settle();
		Screens.click(screen, "立即验收");
		DecorationAcceptanceActivity acceptance = Screens.start(DecorationAcceptanceActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
		// A stage acceptance has no "服务评价" block, unlike the completed-project acceptance in the
		// next test.
		assertNull(Screens.find(acceptance.getWindow().getDecorView(), "服务评价"));
		acceptance.findViewById(R.id.btn_sure).performClick();
		// Submitting before every item is ticked is refused.
		assertEquals("验收完全部选项才能提交验收", ShadowToast.getTextOfLatestToast());
		View form = acceptance.getWindow().getDecorView();
		// ticks each check group whole
		for (View tip : Screens.findAll(form, "全部合格")) {
			((View) tip.getParent()).performClick();
		}
		((EditText) acceptance.findViewById(R.id.editText)).setText("水电走线规范");
		// With every group ticked and a remark typed, the acceptance is submitted and settled.
		acceptance.findViewById(R.id.btn_sure).performClick();
		TestServer.settle();
		assertEquals("验收完成", ShadowToast.getTextOfLatestToast());
	}

	/** The completed project's acceptance goes on to rate the designer, manager and supervisor; checked, it shows the ratings. */
	@Test
	public void completedAcceptanceRatesTheStaff() throws Exception {
		Screens.signIn();
		// Project 5 is opened as "ProjectCompleted" and not yet checked; later the same intent is
		// reused with key_ischecked set to true.
		Intent open = new Intent().putExtra("key_projectId", 5L).putExtra("key_type", "ProjectCompleted").putExtra("key_ischecked", false);
		DecorationAcceptanceActivity acceptance = Screens.start(DecorationAcceptanceActivity.class, open);
		View form = acceptance.getWindow().getDecorView();
		for (View tip : Screens.findAll(form, "全部合格")) {
			((View) tip.getParent()).performClick();
		}
		// For a completed project, submit opens the comment screen for a result instead of
		// finishing the acceptance.
		acceptance.findViewById(R.id.btn_sure).performClick();
		DecorationAcceptanceCommentActivity comment = Screens.start(DecorationAcceptanceCommentActivity.class,
				shadowOf(acceptance).getNextStartedActivityForResult().intent);
		int[] bars = { R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3 };
		int[] texts = { R.id.editText1, R.id.editText2, R.id.editText3 };
		// Each of the three rated roles gets four stars and the same remark.
		for (int i = 0; i < 3; i++) {
			((RatingBar) comment.findViewById(bars[i])).setRating(4);
			((EditText) comment.findViewById(texts[i])).setText("认真负责");
		}
		comment.findViewById(R.id.btn_sure2).performClick();
		TestServer.settle();
		assertEquals("验收完成", ShadowToast.getTextOfLatestToast());
		// Reopened as checked, the screen shows the saved remark after "评价：".
		acceptance = Screens.start(DecorationAcceptanceActivity.class, open.putExtra("key_ischecked", true));
		assertNotNull(Screens.find(acceptance.getWindow().getDecorView(), "评价：认真负责"));
	}

	/** A project that has reached no step yet shows every step disabled and expands none. */
	@Test
	public void noReachedStepExpandsNothing() throws Exception {
		// Signs in as another account through AppServer to reach project 14, which has not started
		// any step.
		AppServer.signIn("13700000003");
		DecorationDetailActivity a = Screens.start(DecorationDetailActivity.class, new Intent().putExtra("key_id", 14L));
		// Steps that are not reached are labelled "未开始"; finding that label is the check.
		assertNotNull(Screens.find(a.getWindow().getDecorView(), "未开始"));
	}
}
