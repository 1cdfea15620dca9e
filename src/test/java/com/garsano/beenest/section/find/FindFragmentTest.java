/*
 * Opens the home screen, switches to the find tab, then clicks each find entry and checks which
 * activity it starts. The entries and screens arrays are parallel: entry i must start screen i, so
 * both arrays must keep the same order and length.
 */
package com.garsano.beenest.section.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.second.second.DesignerListActivity;
import com.garsano.beenest.section.decorationTeam.DecorationListActivity;
import com.garsano.beenest.section.knowledge.DecorationStrategyList;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class FindFragmentTest {

	@Test
	public void opensEachFindScreen() throws Exception {
		FragmentActivity home = (FragmentActivity) AppStart.launch(".section.HomeActivity", null);
		home.findViewById(R.id.find_item).performClick();
		AppStart.run(0.3);
		// The lookup relies on the tab click having added the fragment under its class name as
		// tag; a missing fragment makes getView throw here.
		View find = home.getSupportFragmentManager().findFragmentByTag(FindFragment.class.getName()).getView();
		int[] entries = { R.id.btn_right_img, R.id.cases, R.id.desinger, R.id.decoratin_team, R.id.woker_distribute, R.id.decoration_strategy };
		Class<?>[] screens = { SearchActivity.class, FindCasesActivity.class, DesignerListActivity.class, DecorationListActivity.class,
				WokerDistribute.class, DecorationStrategyList.class };
		for (int i = 0; i < entries.length; i++) {
			find.findViewById(entries[i]).performClick();
			// Each getNextStartedActivity call consumes one started intent, so reading it right
			// after each click keeps clicks and intents paired; a click that starts nothing yields
			// null and getComponent throws.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
