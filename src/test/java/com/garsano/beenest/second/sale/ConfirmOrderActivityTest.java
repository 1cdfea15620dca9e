/*
 * Opens the order confirmation screen with one goods line passed as the key_list_good extra. The
 * tests check the total shown, the default address and the hand-off to the cashier. One test works
 * directly on the model classes to check how the logistics fee is chosen. open signs in, builds
 * the screen and settles the server, so the fee rules and the address have arrived before anything
 * is read.
 */
package com.garsano.beenest.second.sale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.cashier.CashierSaleActivity;
import com.garsano.beenest.second.sale.model.CostCalculition;
import com.garsano.beenest.second.sale.model.EntityConfirmOrder;
import com.garsano.beenest.second.sale.model.EntityConfirmOrderList;
import com.garsano.beenest.second.sale.model.EntityCostCalculition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(AppTestRunner.class)
public class ConfirmOrderActivityTest {

	private ConfirmOrderActivity open(String price, int quantity) throws Exception {
		Screens.signIn();
		ArrayList<EntityConfirmOrder> goods = new ArrayList<EntityConfirmOrder>();
		// The price is a BigDecimal built from a string, so "1599.9" stays exact.
		goods.add(new EntityConfirmOrder(null, 1001, quantity, "product", "布艺沙发", "颜色:白色,规格:标准款", new BigDecimal(price), "seed/goods/1_1.png", 2));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("key_list_good", goods);
		ConfirmOrderActivity a = Robolectric.buildActivity(ConfirmOrderActivity.class, i).setup().get();
		TestServer.settle();
		return a;
	}

	/** Goods 3198, logistics 2% of it and install 100 by the fee rules; the default address; the order goes to the cashier. */
	@Test
	public void costAddressAndCreateOrder() throws Exception {
		ConfirmOrderActivity a = open("1599", 2);
		assertEquals("林小蜂", Screens.text(a.getWindow().getDecorView(), R.id.tv_name));
		// 3198 for the goods (2 × 1599), plus 63.96 logistics (2% of 3198), plus 100 install,
		// gives 3361.96.
		assertEquals("￥3361.96", Screens.text(a.getWindow().getDecorView(), R.id.tv_money));
		a.findViewById(R.id.tv_order).performClick();
		TestServer.settle();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CashierSaleActivity.class.getName(), next.getComponent().getClassName());
		// The total reaches the cashier as a double extra; the 0.001 delta allows for binary
		// rounding.
		assertEquals(3361.96, next.getDoubleExtra("key_total_money", 0), 0.001);
		// key_amount carries the quantity, 2.
		assertEquals(2, next.getIntExtra("key_amount", 0));
	}

	/** A retry after the first load counts the goods once. */
	@Test
	public void retryKeepsTheGoodsOnce() throws Exception {
		ConfirmOrderActivity a = open("1599", 2);
		// Loading a second time must not add the goods line again; a doubled line would raise the
		// total.
		a.onLoadData();
		TestServer.settle();
		assertEquals("￥3361.96", Screens.text(a.getWindow().getDecorView(), R.id.tv_money));
	}

	/** 3 x 1599.9 plus fees is shown to the cent, without the double's binary error. */
	@Test
	public void fractionalPriceTotalIsRounded() throws Exception {
		ConfirmOrderActivity a = open("1599.9", 3);
		// 3 × 1599.9 = 4799.70, plus 95.994 logistics (2%), plus 100 install, gives 4995.694,
		// shown rounded to 4995.69.
		assertEquals("￥4995.69", Screens.text(a.getWindow().getDecorView(), R.id.tv_money));
	}

	/** A quantity whose total leaves every logistics rule (rules up to 2000 only) has no fee, not the last one found. */
	@Test
	public void totalOutsideTheRulesHasNoLogisticsFee() {
		// One logistics rule for style 2, the group's style, with end value 2000, operator "+" and
		// cost 50.
		CostCalculition rule = new CostCalculition();
		rule.setStyleId(2);
		rule.setType("logistics");
		rule.setEndValue(2000);
		rule.setOperator("+");
		rule.setCost(50);
		EntityCostCalculition rules = new EntityCostCalculition();
		rules.setContent(Collections.singletonList(rule));
		EntityConfirmOrderList group = new EntityConfirmOrderList(rules);
		group.setStyleId(2);
		EntityConfirmOrder line = new EntityConfirmOrder(null, 1001, 1, "product", "布艺沙发", "", new BigDecimal("1599"), "", 2);
		group.getOrderList().add(line);
		// One sofa at 1599 stays within the end value 2000, so the rule's 50 applies, at scale 2.
		assertEquals(new BigDecimal("50.00"), group.getLogisticsCost());
		line.setQuantity(2);
		// Two sofas make 3198, past 2000, so no rule matches. BigDecimal.equals also compares
		// scale, so the fee must be exactly 0.00, and 0 would fail.
		assertEquals(new BigDecimal("0.00"), group.getLogisticsCost());
	}
}
