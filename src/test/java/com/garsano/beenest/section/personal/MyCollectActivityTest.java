/*
 * Checks the two list tabs of MyCollectActivity for a signed-in user. The first tab shows two
 * collected cases and the second, reached by btn3, shows one strategy. The second tab still works
 * after the activity is recreated as on a screen turn.
 */
package com.garsano.beenest.section.personal;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.section.personal.collect.MyCollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class MyCollectActivityTest {

	@Test
	public void listsTheCollectedCasesAndOnTheSecondTabTheStrategies() throws Exception {
		Screens.signIn();
		MyCollectActivity collect = (MyCollectActivity) AppStart.launch(".section.personal.collect.MyCollectActivity", null);
		AppStart.run(0.5);
		ViewPager pager = (ViewPager) collect.findViewById(R.id.viewPager);
		assertEquals(2, rows(pager, 0));
		collect.findViewById(R.id.btn3).performClick();
		AppStart.run(0.5);
		assertEquals(1, rows(pager, 1));
	}

	@Test
	public void switchesTabsAfterTheScreenTurns() throws Exception {
		Screens.signIn();
		// recreate tears the activity down and builds a new one, so turned.get() is the rebuilt
		// instance, not the first one.
		ActivityController<MyCollectActivity> turned = Robolectric.buildActivity(MyCollectActivity.class).setup().recreate();
		turned.get().findViewById(R.id.btn3).performClick();
		TestServer.settle();
		assertEquals(1, rows((ViewPager) turned.get().findViewById(R.id.viewPager), 1));
	}

	private static int rows(ViewPager pager, int page) {
		android.support.v4.app.Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
		// Takes two off the adapter's count, so an adapter reporting 4 items gives 2 rows. The
		// fragment must already have its view here, or getView() returns null.
		return ((android.widget.ListView) fragment.getView().findViewById(R.id.xlv)).getAdapter().getCount() - 2;
	}
}
