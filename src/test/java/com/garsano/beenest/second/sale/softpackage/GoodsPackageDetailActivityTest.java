/*
 * One Robolectric test walks from the soft-outfit style grid to a package's detail, one of its
 * room pages and the buy dialog. Each Intent a screen starts is taken from its shadow and passed
 * to the next buildActivity, so screens open with the extras the app gives them.
 * TestServer.settle() follows every screen that loads data.
 */
package com.garsano.beenest.second.sale.softpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.sale.ConfirmOrderActivity;
import com.garsano.beenest.second.sale.model.EntityConfirmOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The 2400dp-high screen lets more of the detail's content be laid out for the text lookups below.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class GoodsPackageDetailActivityTest {

	/** A style from the grid opens its packages by house type and their rooms; the chosen colour scheme is bought as one soft package. */
	@Test
	public void styleHouseTypeAndBuy() throws Exception {
		Screens.signIn();
		SoftOutfitSetMealActivity styles = Robolectric.buildActivity(SoftOutfitSetMealActivity.class).setup().get();
		TestServer.settle();
		Screens.click(styles.getWindow().getDecorView(), "现代简约");
		Intent open = shadowOf(styles).getNextStartedActivity();
		GoodsPackageDetailActivity a = Robolectric.buildActivity(GoodsPackageDetailActivity.class, open).setup().get();
		TestServer.settle();
		View screen = a.getWindow().getDecorView();
		// The chosen style's packages are grouped by house type, and 两室一口价 is one of them.
		assertNotNull(Screens.find(screen, "两室一口价"));
		Screens.click(screen, "客厅");
		// The room page is built from the Intent the detail starts on the 客厅 tap, and its
		// tv_goodsdetail names that room's furniture set.
		GoodsPackageDetailViewPageActivity rooms = Robolectric.buildActivity(GoodsPackageDetailViewPageActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("客厅家具组合", Screens.text(rooms.getWindow().getDecorView(), R.id.tv_goodsdetail));
		// Buying opens a choice of colour schemes. 深色系 is picked and 立即购买 confirms it.
		Screens.click(screen, "立即抢购");
		Screens.click(null, "深色系");
		Screens.click(null, "立即购买");
		Intent buy = shadowOf(a).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
		List<EntityConfirmOrder> goods = (List<EntityConfirmOrder>) buy.getSerializableExtra("key_list_good");
		// The single order line is typed softPackage, and its target id is 900102, the id the test
		// server gives the scheme that was picked.
		assertEquals("softPackage", goods.get(0).getOrderType());
		assertEquals(900102, goods.get(0).getTargetId());
	}
}
