/*
 * Walks the find-cases screen through paging and its filter dialog. A first page of 10 grows to 12
 * after loading more. The filter then chooses a region through SelectCityActivity, then an area,
 * then a tag, and finally a case is opened. The dialog's view is looked up once and reused in
 * every later filter round, so the screen must keep showing that same dialog.
 */
package com.garsano.beenest.section.find;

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
import com.garsano.beenest.section.cases.CaseDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class FindCasesActivityTest {

	@Test
	public void filtersTheCasesByAreaAndTag() throws Exception {
		FindCasesActivity find = (FindCasesActivity) AppStart.launch(".section.find.FindCasesActivity", null);
		AppStart.run(0.5);
		assertEquals(10, find.cases.size());
		find.onLoadMore();
		AppStart.run(0.5);
		// Loading more adds the remaining 2 cases to the first 10.
		assertEquals(12, find.cases.size());

		find.findViewById(R.id.btn_right_img).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		click(dialog, "地区：全国");
		AppStart.run(0.3);
		Activity city = AppStart.top();
		// Finishes the city screen with id 11 and name 厦门 as its result, as picking that city
		// would.
		city.setResult(Activity.RESULT_OK, new Intent().putExtra(SelectCityActivity.KEY_CITY_ID, 11L)
				.putExtra(SelectCityActivity.KEY_CITY_NAME, "厦门"));
		city.finish();
		AppStart.run(0.1);
		// The screen keeps the chosen region id as a string.
		assertEquals("11", find.selectedId);
		click(dialog, "确定");
		AppStart.run(0.5);
		assertEquals(9, find.cases.size()); // the region's cases

		find.findViewById(R.id.btn_right_img).performClick();
		click(dialog, "福州");
		click(dialog, "确定");
		AppStart.run(0.5);
		assertEquals(0, find.cases.size()); // none of them in the area 福州

		find.findViewById(R.id.btn_right_img).performClick();
		click(dialog, "1288");
		click(dialog, "确定");
		AppStart.run(0.5);
		// Tag "1288" leaves six cases, with 五缘湾 北欧 first.
		assertEquals(6, find.cases.size());
		assertEquals("五缘湾 北欧", find.cases.get(0).getCaseTitle());

		((android.widget.ListView) find.findViewById(R.id.xlv)).performItemClick(null, 1, 1);
		// Position 1 is the first case, because position 0 is the list's header. The detail screen
		// gets that case's id under casiId.
		AppStart.run(0.5);
		assertEquals(CaseDetailsActivity.class, AppStart.top().getClass());
		assertEquals(2L, AppStart.top().getIntent().getLongExtra("casiId", 0));
	}

	/** Clicks the view of the tree showing the text. */
	public static boolean click(View view, String text) {
		// Searches depth first. The result is performClick's, so a matching view that reports no
		// click lets the search go on to later siblings; false means no view took the click.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (click(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
