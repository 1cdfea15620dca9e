/*
 * Covers the receipt address screens for a signed-in user with Robolectric. The list can return a
 * tapped address to an order, and it can open the detail screen to edit or delete one. The detail
 * screen checks its fields one at a time before anything is sent, and takes the area from a
 * three-column picker. Counts subtract 2 for the pull-to-refresh header and footer rows.
 */
package com.garsano.beenest.second.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.sale.model.EntityReceiptAddress;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ReceiptAddressActivityTest {

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	/** Choosing for an order returns the tapped address. */
	@Test
	public void chooseAddressForOrder() throws Exception {
		Screens.signIn();
		// With key_is_selected_address set, tapping a row returns its address as the result.
		ReceiptAddressListActivity a = Screens.start(ReceiptAddressListActivity.class, new Intent().putExtra("key_is_selected_address", true));
		// Position 2 is the second address, since position 0 is the header. Its id must be 2.
		list(a).performItemClick(list(a).getChildAt(2), 2, 0);
		EntityReceiptAddress chosen = (EntityReceiptAddress) shadowOf(a).getResultIntent().getSerializableExtra("key_address");
		assertEquals(Long.valueOf(2), chosen.getId());
	}

	/** Each empty field, and a missing area, is named before anything is sent; with the area picked the address is added. */
	@Test
	public void newAddressChecksEmptyFieldsThenAdds() throws Exception {
		Screens.signIn();
		// key_address_count tells the detail screen how many addresses the user already has.
		ReceiptAddressDetailActivity a = Screens.start(ReceiptAddressDetailActivity.class, new Intent().putExtra("key_address_count", 11));
		// Each step is an expected toast and the text typed before the save click that produces
		// it. Step 0 types nothing and expects the name prompt; step 1 types the name and expects
		// the phone prompt, and so on.
		String[][] steps = { { "请填写收货人姓名", null }, { "请填写收货人手机号码", "林大" }, { "请填写街道信息", "13800138001" },
				{ "请选择省市区", "莲花路8号" } };
		// Field 0 in step 0 means no field is filled. Each later entry is the field that gets
		// steps[i][1].
		int[] fields = { 0, R.id.et_name, R.id.et_phone, R.id.et_street };
		for (int i = 0; i < steps.length; i++) {
			if (fields[i] != 0) {
				((EditText) a.findViewById(fields[i])).setText(steps[i][1]);
			}
			a.findViewById(R.id.tv_right).performClick();
			assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
		}
		a.findViewById(R.id.tv_province).performClick();
		TestServer.settle();
		for (int picker : new int[] { R.id.picker1, R.id.picker2, R.id.picker3 }) {
			View column = Screens.dialog().findViewById(picker);
			// A tap (DOWN then UP at 10,10) chooses a value in each picker column. The settle that
			// follows lets the next column's values load.
			column.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			column.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
			TestServer.settle();
		}
		// tv_select confirms the picked area, and the next save sends the address.
		Screens.dialog().findViewById(R.id.tv_select).performClick();
		a.findViewById(R.id.tv_right).performClick();
		TestServer.settle();
		EntityReceiptAddress added = (EntityReceiptAddress) shadowOf(a).getResultIntent().getSerializableExtra("address");
		assertEquals("林大", added.getReceiverName());
		// The added address carries a zone id taken from the area that was picked.
		assertEquals(true, added.getZoneId() != null);
	}

	/** An address edited or deleted from the list; back in the list, page 0 is shown again, not the page after. */
	@Test
	public void editDeleteAndReloadFirstPage() throws Exception {
		Screens.signIn();
		ReceiptAddressListActivity list = Screens.start(ReceiptAddressListActivity.class, new Intent());
		// The pull-up loads the second page, which brings the list to all 11 addresses.
		list.onPullUpToRefresh(null);
		TestServer.settle();
		assertEquals(11, list(list).getAdapter().getCount() - 2);
		list(list).performItemClick(list(list).getChildAt(2), 2, 0);
		Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
		ReceiptAddressDetailActivity a = Screens.start(ReceiptAddressDetailActivity.class, edit);
		((EditText) a.findViewById(R.id.et_name)).setText("陈先生");
		a.findViewById(R.id.tv_right).performClick();
		TestServer.settle();
		assertEquals("陈先生", ((EntityReceiptAddress) shadowOf(a).getResultIntent().getSerializableExtra("address")).getReceiverName());
		// The same edit intent opens the address again, this time to delete it.
		a = Screens.start(ReceiptAddressDetailActivity.class, edit);
		a.findViewById(R.id.btn_sure).performClick();
		Screens.click(null, "删除");
		TestServer.settle();
		assertTrue(a.isFinishing());
		// Returning RESULT_OK makes the list reload from page 0. The count of 10 is the 11
		// addresses minus the deleted one; a load of the page after would not give that.
		shadowOf(list).receiveResult(edit, Activity.RESULT_OK, new Intent());
		TestServer.settle();
		assertEquals(10, list(list).getAdapter().getCount() - 2);
	}
}
