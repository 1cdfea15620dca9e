/*
 * Opens GoodDetailActivity for goods id 1 as a signed-in user and drives the SKU dialog, adding to
 * the cart, adding to favorites and sharing, then checks that a pull-down refresh does not repeat
 * the goods' lists. open signs in, passes the id as a long key_id extra and settles so the goods
 * are loaded. Screens.dialog, click and text find views in the latest dialog or under a given
 * view.
 */
package com.garsano.beenest.second.sale;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 1600dp-tall screen qualifier applies to both tests.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GoodDetailActivityTest {

	private GoodDetailActivity open() throws Exception {
		Screens.signIn();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("key_id", 1L);
		GoodDetailActivity a = Robolectric.buildActivity(GoodDetailActivity.class, i).setup().get();
		TestServer.settle();
		return a;
	}

	/** The goods with its price range; a SKU chosen in the dialog sets price and stock; it goes to the cart and the favorites, and is shared. */
	@Test
	public void chooseSkuAddToCartAndFavorite() throws Exception {
		GoodDetailActivity a = open();
		assertEquals("布艺沙发", Screens.text(a.getWindow().getDecorView(), R.id.tv_name));
		// Before a SKU is chosen, the price is shown as a range from the lowest to the highest SKU
		// price.
		assertEquals("￥1599~1759", Screens.text(a.findViewById(R.id.stickyNavLayout), R.id.tv_price));
		a.findViewById(R.id.view_selType).performClick();
		View dialog = Screens.dialog();
		Screens.click(dialog, "白色");
		Screens.click(dialog, "加大款");
		assertEquals("￥1759.00", Screens.text(dialog, R.id.tv_price));
		assertEquals("库存22件", Screens.text(dialog, R.id.tv_stock));
		Screens.click(dialog, "＋");
		// Raising the quantity to 2 doubles the unit price: 1759.00 × 2 = 3518.00.
		assertEquals("￥3518.00", Screens.text(dialog, R.id.tv_price));
		Screens.click(dialog, "加入购物车");
		TestServer.settle();
		assertEquals("加入成功！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.tv_collect).performClick();
		TestServer.settle();
		assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.iv_share).performClick();
		Screens.dialog().findViewById(R.id.tv_wechat).performClick();
		// Picking a share target dismisses the share dialog.
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
	}

	/** A pull-down refresh shows the same attributes and specifications once, not twice. */
	@Test
	public void refreshDoesNotRepeatLists() throws Exception {
		GoodDetailActivity a = open();
		// Calls the refresh callback directly with a null view, in place of a real pull gesture.
		a.onPullDownToRefresh(null);
		TestServer.settle();
		assertEquals("颜色、规格", Screens.text(a.findViewById(R.id.stickyNavLayout), R.id.tv_descript));
		a.findViewById(R.id.view_selType).performClick();
		// The adapter count minus its one extra row must be 2: one row each for colour and
		// specification, the two named in the description. A repeated load would give 4.
		assertEquals(2, ((android.widget.ListView) Screens.dialog().findViewById(R.id.listview)).getAdapter().getCount() - 1);
	}
}
