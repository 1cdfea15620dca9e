/*
 * Opens the cases tab of HomeActivity and checks the two pages of CaseFragment. The 688 page lists
 * ten cases. The designer page narrows to a style chosen in its filter dialog, opens a case on
 * item click, and widens again when another city is picked through SelectCityActivity. click, from
 * FindCasesActivityTest, taps a view found by its text.
 */
package com.garsano.beenest.section.cases;

import static com.garsano.beenest.section.find.FindCasesActivityTest.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.second.a_util.SelectCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class CaseFragmentTest {

	@Test
	public void listsTheCasesOfEachPageAndFiltersThem() throws Exception {
		Activity home = AppStart.launch(".section.HomeActivity", null);
		home.findViewById(R.id.case_item).performClick();
		AppStart.run(0.5);
		CaseFragment cases = (CaseFragment) ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager()
				.findFragmentByTag(CaseFragment.class.getName());
		assertEquals(10, cases.page688.caseList.size());

		// Choosing one style in the dialog and confirming leaves two cases on the designer page.
		cases.getView().findViewById(R.id.designer).performClick();
		AppStart.run(0.5);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		click(dialog, "北欧");
		click(dialog, "确定");
		AppStart.run(0.5);
		assertEquals(2, cases.pageDesigner.caseList.size());
		// Position 0 of the list is a header, so position 1 opens the first case.
		cases.pageDesigner.listView.performItemClick(null, 1, 1);
		AppStart.run(0.5);
		assertEquals("五缘湾 北欧", ((TextView) AppStart.top().findViewById(R.id.case_details_title)).getText().toString());
		AppStart.top().finish();
		AppStart.run(0.1);

		// The right button shows the filter dialog again; the decor view kept in dialog is reused,
		// so it is the same dialog. Its region label opens the city picker.
		cases.getView().findViewById(R.id.btn_right_img).performClick();
		click(dialog, "地区：全国");
		AppStart.run(0.3);
		Activity city = AppStart.top();
		// The city screen is answered by hand: setResult with city id 12 and its name, then
		// finish, sends the result back to the dialog's caller.
		city.setResult(Activity.RESULT_OK, new Intent().putExtra(SelectCityActivity.KEY_CITY_ID, 12L)
				.putExtra(SelectCityActivity.KEY_CITY_NAME, "福州"));
		city.finish();
		AppStart.run(0.1);
		// The region label keeps its prefix and now ends with the picked city, so text finds it by
		// the prefix alone.
		assertEquals("地区：福州", text(dialog, "地区："));
		click(dialog, "确定");
		AppStart.run(0.5);
		// With the new city and the style still chosen, three cases show.
		assertEquals(3, cases.pageDesigner.caseList.size());
	}

	/**
	 * Depth-first search that returns the full text of the first TextView whose text starts with
	 * start, or null. Unlike MiYouSupport.find, it does not check whether the view is shown.
	 */
	private static String text(View view, String start) {
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
			return ((TextView) view).getText().toString();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String found = text(((ViewGroup) view).getChildAt(i), start);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
