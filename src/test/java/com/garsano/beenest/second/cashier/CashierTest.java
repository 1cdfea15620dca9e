/*
 * Exercises the project cashier and the shop-order cashier against PayTask and WXAPIFactory, whose
 * payment outcomes the tests set through static setters. Each test starts signed in. @After puts
 * both outcomes back to unpaid, because the settings are static and would otherwise carry into the
 * next test. A WeChat payment is finished by setting up the WXPayEntryActivity that the cashier
 * started. Project ids 1 to 3 select projects with known totals.
 */
package com.garsano.beenest.second.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(AppTestRunner.class)
@Config(application = MyApplication.class)
public class CashierTest {

	@Before
	public void signIn() {
		Screens.signIn();
	}

	@After
	public void unpaidAgain() {
		// Alipay status "6001" and WeChat code -2 are the values these tests treat as unpaid.
		PayTask.setResultStatus("6001");
		WXAPIFactory.setPayErrCode(-2);
	}

	/**
	 * Opens the cashier for a project id and settles, so the totals and bills are filled before
	 * the caller reads them.
	 */
	private static CashierDecorationActivity2 project(long id) throws Exception {
		CashierDecorationActivity2 cashier = Robolectric.buildActivity(CashierDecorationActivity2.class,
				new Intent().putExtra(CashierDecorationActivity2.KEY_PROJECT_ID, id)).setup().get();
		TestServer.settle();
		return cashier;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Pays by WeChat through the pay dialog: unpaid keeps the cashier open, a paid answer closes it with OK. */
	private static void payByWeChat(CashierDecorationActivity2 cashier) throws Exception {
		cashier.findViewById(R.id.btn_sure).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The cashier's btn_sure opens the pay-method dialog; view_wePay selects WeChat before the
		// dialog's own btn_sure confirms.
		dialog.findViewById(R.id.view_wePay).performClick();
		dialog.findViewById(R.id.btn_sure).performClick();
		TestServer.settle();
		// The WeChat screen's start is read from the application's shadow, and it must be
		// WXPayEntryActivity.
		Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
		// Setting up WXPayEntryActivity with that intent reports the configured pay error code;
		// settle() then lets the cashier act on it.
		Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
		TestServer.settle();
	}

	/** The project's totals and bills; WeChat pay answers unpaid, and only a paid answer ends the payment. */
	@Test
	public void projectCashierShowsTheUnpaidAndPays() throws Exception {
		final CashierDecorationActivity2 cashier = project(1);
		// Project 1 has 28000 unpaid against a contract total of 40000, with three bills listed.
		assertEquals("28000", text(cashier, R.id.tv_unPaid));
		assertEquals("40000", text(cashier, R.id.tv_contract_total));
		assertEquals(3, ((ListView) cashier.findViewById(R.id.noScrollListView)).getAdapter().getCount());
		((EditText) cashier.findViewById(R.id.et_money)).setText("100");

		// The first run uses the default code -2, so the cashier must stay open.
		payByWeChat(cashier);
		assertFalse(cashier.isFinishing());
		// Code 0 is the paid answer; the second run finishes the cashier with RESULT_OK.
		WXAPIFactory.setPayErrCode(0);
		payByWeChat(cashier);
		assertTrue(cashier.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
	}

	/** Alipay answers unpaid ("支付失败") until the test's own call makes it pay; the records list the payments. */
	@Test
	public void alipayAndRecords() throws Exception {
		final CashierDecorationActivity2 cashier = project(1);
		((EditText) cashier.findViewById(R.id.et_money)).setText("100");
		cashier.findViewById(R.id.btn_sure).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		// Waits until the toast shows, because with the default status "6001" the payment ends in
		// "支付失败".
		TestServer.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "支付失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// "9000" is the status these tests use for paid; the same two clicks then finish the
		// cashier and show "支付成功".
		PayTask.setResultStatus("9000");
		cashier.findViewById(R.id.btn_sure).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		TestServer.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cashier.isFinishing();
			}
		});
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		// The records link starts CashierDecorationRecordActivity; it is built from the recorded
		// intent, and two payments are expected.
		cashier.findViewById(R.id.tv_payRecordTip).performClick();
		CashierDecorationRecordActivity records = Robolectric.buildActivity(CashierDecorationRecordActivity.class,
				shadowOf(cashier).getNextStartedActivity()).setup().get();
		TestServer.settle();
		assertEquals(2, ((ListView) records.findViewById(R.id.noScrollListView)).getAdapter().getCount());
	}

	/** Paid in full only when nothing at all is unpaid: half a yuan still counts as unpaid. */
	@Test
	public void unpaidTotals() throws Exception {
		CashierDecorationActivity2 cashier = project(2);
		// Project 2 has 0.5 left: even half a yuan shows the amount and the second unpaid tip.
		assertEquals("0.5", text(cashier, R.id.tv_unPaid));
		assertEquals(android.view.View.VISIBLE, cashier.findViewById(R.id.tv_unPayTip2).getVisibility());
		cashier = project(3);
		// Project 3 has nothing unpaid: the first tip shows and the amount view is gone.
		assertEquals(android.view.View.VISIBLE, cashier.findViewById(R.id.tv_unPayTip1).getVisibility());
		assertEquals(android.view.View.GONE, cashier.findViewById(R.id.tv_unPaid).getVisibility());
	}

	/** The shop order's cashier: the amount and count from its caller, Alipay chosen first, paid only on the test's call. */
	@Test
	public void saleCashierPaysTheOrders() throws Exception {
		// The caller passes a total of 1749.0, an amount of 1 and goods ids "1,"; the total is
		// shown as given with "元" appended.
		Intent intent = new Intent().putExtra(CashierSaleActivity.KEY_TOTAL_MONEY, 1749.0)
				.putExtra(CashierSaleActivity.KEY_AMOUNT, 1).putExtra(CashierSaleActivity.KEY_GOOD_IDS, "1,");
		final CashierSaleActivity cashier = Robolectric.buildActivity(CashierSaleActivity.class, intent).setup().get();
		assertEquals("1749.0元", text(cashier, R.id.tv_totalMoney));
		// With Alipay chosen first, one btn_sure pays without a method dialog, and status "9000"
		// makes it finish with RESULT_OK.
		PayTask.setResultStatus("9000");
		cashier.findViewById(R.id.btn_sure).performClick();
		TestServer.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cashier.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
	}
}
