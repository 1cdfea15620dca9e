/*
 * Drives the search screen through its three result tabs: cases, designers and decoration teams. A
 * keyword typed into clearET is applied by clicking btn_right for cases or the designer or
 * decoration button, and the matching fragment's list size is checked after AppStart.run. The
 * fragments are taken from the fragment manager by index 0, 1 and 2, so that order must match the
 * order in which the screen adds them.
 */
package com.garsano.beenest.section.find;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.section.cases.CaseDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SearchActivityTest {

	@Test
	public void searchesCasesDesignersAndTeamsByTheKeyword() throws Exception {
		SearchActivity search = (SearchActivity) AppStart.launch(".section.find.SearchActivity", null);
		AppStart.run(0.5);
		SearchCaseFragment cases = (SearchCaseFragment) search.getSupportFragmentManager().getFragments().get(0);
		// Before any keyword is entered, the case tab already holds 10 cases.
		assertEquals(10, cases.cases.size());

		((TextView) search.findViewById(R.id.clearET)).setText("北欧");
		search.findViewById(R.id.btn_right).performClick();
		AppStart.run(0.5);
		// The keyword 北欧 narrows the cases to 2, and the first is 五缘湾 北欧.
		assertEquals(2, cases.cases.size());
		assertEquals("五缘湾 北欧", cases.cases.get(0).getCaseTitle());

		((TextView) search.findViewById(R.id.clearET)).setText("首席");
		search.findViewById(R.id.designer).performClick();
		AppStart.run(0.5);
		SearchDesignerFragment designers = (SearchDesignerFragment) search.getSupportFragmentManager().getFragments().get(1);
		assertEquals(4, designers.entities.size());

		((TextView) search.findViewById(R.id.clearET)).setText("湖里");
		search.findViewById(R.id.decoration).performClick();
		AppStart.run(0.5);
		SearchDecorationTeamFragment teams = (SearchDecorationTeamFragment) search.getSupportFragmentManager().getFragments().get(2);
		assertEquals(2, teams.decorations.size());

		search.findViewById(R.id.cases).performClick();
		// The cases tab is shown again before the click; the row at position 1 must open the
		// details screen with casiId 2, so this pairing breaks if the list order or case ids
		// change.
		cases.listView.performItemClick(null, 1, 1);
		AppStart.run(0.5);
		assertEquals(CaseDetailsActivity.class, AppStart.top().getClass());
		assertEquals(2L, AppStart.top().getIntent().getLongExtra("casiId", 0));
	}
}
