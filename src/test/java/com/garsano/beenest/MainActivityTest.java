/*
 * Tests the main screen's tab bar and its back-button dialog, starting the app through AppStart
 * and stepping it with AppStart.run.
 */
package com.garsano.beenest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.second.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

	/**
	 * Reads a tab's label colour; the tab's second child is taken to be its TextView.
	 */
	private static int tabColor(ViewGroup tabs, int tab) {
		return ((TextView) ((ViewGroup) tabs.getChildAt(tab)).getChildAt(1)).getCurrentTextColor();
	}

	@Test
	public void theMeTabWithoutAUserOpensLoginAndTheBarStaysOnTheLastTab() throws Exception {
		MainActivity main = (MainActivity) AppStart.launch(".MainActivity", null);
		AppStart.run(1);
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.home_commonTab);
		int yellow = main.getResources().getColor(R.color.yellow);

		// Tab 1 is selected first, so there is a tab other than 0 to stay on.
		tabs.getChildAt(1).performClick();
		assertEquals(1, main.mViewPager.getCurrentItem());
		tabs.getChildAt(3).performClick();

		// With no user signed in, tab 3 opens the login screen, while the pager and the yellow
		// highlight stay on tab 1.
		assertTrue(AppStart.run(1) instanceof LoginActivity);
		assertEquals(1, main.mViewPager.getCurrentItem());
		assertEquals(yellow, tabColor(tabs, 1));
		assertTrue(tabColor(tabs, 3) != yellow);
	}

	@Test
	public void backAsksFirstAndConfirmingClosesTheApp() throws Exception {
		MainActivity main = (MainActivity) AppStart.launch(".MainActivity", null);
		AppStart.run(1);

		// The first back press only opens the confirm dialog, and cancelling keeps the activity
		// running.
		main.onBackPressed();
		AppStart.run(0);
		assertTrue(AppStart.texts(main).contains("亲,要走了吗~⊙﹏⊙"));
		AppStart.dialog().findViewById(R.id.tv_cancel).performClick();
		assertFalse(main.isFinishing());

		// A second back press shows the dialog again, and confirming finishes the activity.
		main.onBackPressed();
		AppStart.dialog().findViewById(R.id.tv_determine).performClick();
		assertTrue(main.isFinishing());
	}
}
