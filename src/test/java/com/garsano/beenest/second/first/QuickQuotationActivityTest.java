package com.garsano.beenest.second.first;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;

import org.feezu.liuli.timeselector.view.PickerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(application = MyApplication.class)
public class QuickQuotationActivityTest {

	private QuickQuotationActivity activity;
	private int area;

	/** The quote of each fee type of the asset's areas, with and without a lift, and the accepted area range. */
	@Test
	public void quotesByTheAreaFeeType() {
		activity = Robolectric.buildActivity(QuickQuotationActivity.class).setup().get();
		assertEquals("厦门 思明区", text(R.id.tv_city));
		// type 1, fixed remote fee 0: 100 m² × 688, plus 6% tax
		quote("100");
		assertEquals("72928.00", text(R.id.tv_fee_total));
		assertEquals("6.880万", text(R.id.tv_fee_base));
		assertEquals("6.00%", text(R.id.tv_sl));
		assertEquals("——", text(R.id.tv_fee_sgglf));
		// out of range: the message, and every amount back to zero
		quote("181");
		assertEquals("计算面积范围为0-180m²", ShadowToast.getTextOfLatestToast());
		assertEquals("0.00", text(R.id.tv_fee_total));
		// type 2: the 70 m² minimum, and a rate fee of at least 5000
		pickArea(1);
		assertEquals("厦门 湖里区", text(R.id.tv_city));
		quote("50");
		assertEquals("5000.000元", text(R.id.tv_fee_ycsgf));
		assertEquals("56349.60", text(R.id.tv_fee_total));
		// type 3 without a lift on the 4th floor: floor and carrying fees, and the rate on them too
		pickArea(2);
		activity.findViewById(R.id.radioButton2).performClick();
		((EditText) activity.findViewById(R.id.et_floors)).setText("4");
		quote("50");
		assertEquals("700.000元", text(R.id.tv_fee_ljqlf));
		assertEquals("3000.000元", text(R.id.tv_fee_clbyf));
		assertEquals("2593.000元", text(R.id.tv_fee_ycsgf));
		assertEquals("57720.18", text(R.id.tv_fee_total));
		// type 4: the area counted at 1/0.75, a fixed fee and a 6.5% management fee
		pickArea(3);
		activity.findViewById(R.id.radioButton1).performClick();
		quote("60");
		assertEquals("5.504万", text(R.id.tv_fee_base));
		assertEquals("3577.600元", text(R.id.tv_fee_sgglf));
		assertEquals("65314.66", text(R.id.tv_fee_total));
	}

	/** A city picked alone comes with its first area, which the picker shows selected. */
	@Test
	public void cityPickedAloneTakesItsFirstArea() {
		activity = Robolectric.buildActivity(QuickQuotationActivity.class).setup().get();
		activity.findViewById(R.id.view_city).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		drag((PickerView) dialog.findViewById(R.id.picker1), 1);
		dialog.findViewById(R.id.tv_select).performClick();
		assertEquals("泉州 丰泽区", text(R.id.tv_city));
	}

	private void quote(String square) {
		((EditText) activity.findViewById(R.id.et_square)).setText(square);
		activity.findViewById(R.id.btn_sure).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Drags the area column of the city picker (it keeps its row between showings) to row index and confirms. */
	private void pickArea(int index) {
		activity.findViewById(R.id.view_city).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		drag((PickerView) dialog.findViewById(R.id.picker2), index - area);
		area = index;
		dialog.findViewById(R.id.tv_select).performClick();
	}

	/** Drags the picker by that many rows. */
	private static void drag(PickerView picker, int rows) {
		float drag = -rows * Math.max(1, picker.getHeight() / 5f);
		long t = SystemClock.uptimeMillis();
		picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, drag, 0));
		picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, drag, 0));
	}
}
