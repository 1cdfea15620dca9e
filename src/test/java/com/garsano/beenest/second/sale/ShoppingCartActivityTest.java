/*
 * Robolectric tests drive the shopping cart screen against the test server. Each test calls open()
 * first: it signs in, builds the activity and lets TestServer settle the first page. The test then
 * clicks rows and buttons and reads the total, the pay label, toasts and the list size. The shared
 * field a holds the activity that list() and row() read, so no helper works before open() has run.
 */
package com.garsano.beenest.second.sale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.sale.model.EntityConfirmOrder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The h2400dp qualifier gives a screen 2400dp high, which lets row(i) reach rows through
 * getChildAt, since that method only sees rows that are laid out.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ShoppingCartActivityTest {

	/**
	 * Set by open(); list() and row() dereference it, so they fail with a NullPointerException
	 * before open() runs.
	 */
	private ShoppingCartActivity a;

	/**
	 * Sign-in comes before the build, so the cart request made during setup goes out signed in.
	 * settle() lets that request answer before any assertion reads the list.
	 */
	private ShoppingCartActivity open() throws Exception {
		Screens.signIn();
		a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		TestServer.settle();
		return a;
	}

	private ListView list() {
		return ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	/**
	 * The index is offset by one because the inner ListView holds one view ahead of the first cart
	 * row; i = 0 reads child 1.
	 */
	private View row(int i) {
		return list().getChildAt(i + 1);
	}

	/** All lines start checked; unchecking one and stepping quantities changes the total; the checked go to confirm order. */
	@Test
	public void checkQuantityTotalAndSettle() throws Exception {
		open();
		// This is the total of every line while all of them are still checked.
		assertEquals("￥25825.0", Screens.text(a.getWindow().getDecorView(), R.id.tv_money));
		row(0).findViewById(R.id.view_check).performClick();
		assertEquals("去结算(9)", Screens.text(a.getWindow().getDecorView(), R.id.tv_pay));
		// Unchecking row 0 takes 25825.0 − 24066.0 = 1759.0 off the total, and the pay label
		// counts the 9 lines still checked.
		assertEquals("￥24066.0", Screens.text(a.getWindow().getDecorView(), R.id.tv_money));
		row(1).findViewById(R.id.tv_add).performClick();
		// One step up on row 1 adds 26625.0 − 24066.0 = 2559.0, which is that line's unit price.
		assertEquals("￥26625.0", Screens.text(a.getWindow().getDecorView(), R.id.tv_money));
		a.findViewById(R.id.tv_pay).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		// The confirm screen gets the checked lines as a serialized list under key_list_good. With
		// row 0 unchecked, entry 0 is row 1, whose quantity is now 3.
		List<EntityConfirmOrder> goods = (List<EntityConfirmOrder>) next.getSerializableExtra("key_list_good");
		assertEquals(9, goods.size());
		assertEquals(3, goods.get(0).getQuantity());
	}

	/** Quantity does not go below one. */
	@Test
	public void quantityStaysAtLeastOne() throws Exception {
		open();
		row(0).findViewById(R.id.tv_subtract).performClick();
		// The subtract button is tapped twice, and the count must still rest at 1.
		row(0).findViewById(R.id.tv_subtract).performClick();
		assertEquals("1", Screens.text(row(0), R.id.tv_num));
	}

	/** The second page is the last: pulling up again asks for no page past it. */
	@Test
	public void pagingStopsAtTheLastPage() throws Exception {
		open();
		a.onPullUpToRefresh(null);
		TestServer.settle();
		// Adapter count less 2 leaves out the view before the rows and the one after them. Page
		// one's 10 rows plus page two's 1 row make 11.
		assertEquals(11, list().getAdapter().getCount() - 2);
		a.onPullUpToRefresh(null);
		// Only the main looper is advanced here, by 400 ms, instead of settling the server,
		// because no request for a later page should go out.
		ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());
		assertEquals(11, list().getAdapter().getCount() - 2);
	}

	/** Pulling up twice before the next page answers adds that page once. */
	@Test
	public void nextPageIsAddedOnce() throws Exception {
		open();
		a.onPullUpToRefresh(null);
		// The second pull comes before the first one has answered. The count must read 11, not 12,
		// so the page is added once.
		a.onPullUpToRefresh(null);
		TestServer.settle();
		assertEquals(11, list().getAdapter().getCount() - 2);
	}

	/** Delete and move-to-favorites act on the checked lines and reload the cart. */
	@Test
	public void deleteAndMoveToFavorites() throws Exception {
		open();
		// This switches the screen to the edit bar, which has the whole-list box and the delete
		// and collect buttons.
		a.findViewById(R.id.tv_right).performClick();
		a.findViewById(R.id.checkBox).performClick();
		// The whole-list box and then row 0 are clicked so that the delete acts on one line. The
		// count after the reload drops by one.
		row(0).findViewById(R.id.view_check).performClick();
		a.findViewById(R.id.tv_delete).performClick();
		// The delete waits for a confirm labelled 删除 before the server is called.
		Screens.click(null, "删除");
		TestServer.settle();
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
		assertEquals(10, list().getAdapter().getCount() - 2);
		a.findViewById(R.id.checkBox).performClick();
		row(0).findViewById(R.id.view_check).performClick();
		// Move-to-favorites removes the checked line from the cart as well, so the reloaded list
		// drops from 10 to 9.
		a.findViewById(R.id.tv_collect).performClick();
		TestServer.settle();
		assertEquals("成功移动到收藏夹，您可以在收藏夹列表中查看", ShadowToast.getTextOfLatestToast());
		assertEquals(9, list().getAdapter().getCount() - 2);
	}
}
