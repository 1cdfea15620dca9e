/*
 * Starts HomeActivity through AppStart and checks three things: its badge count; that switching
 * from the cases tab back to the index tab keeps the same IndexFragment; and that a first back
 * press only warns, while a second one finishes the activity.
 */
package com.garsano.beenest.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.section.index.IndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HomeActivityTest {

	@Test
	public void showsTheHomeTabKeepsEachTabAndLeavesOnASecondBack() throws Exception {
		HomeActivity home = (HomeActivity) AppStart.launch(".section.HomeActivity", null);
		// Runs the app so the home screen's first loads have answered before the count is read.
		AppStart.run(1);
		assertEquals("12", ((TextView) home.findViewById(R.id.number)).getText().toString());
		IndexFragment index = (IndexFragment) home.getSupportFragmentManager().findFragmentByTag(IndexFragment.class.getName());

		home.findViewById(R.id.case_item).performClick();
		home.findViewById(R.id.index_item).performClick();
		AppStart.run(0.2);
		// assertSame rather than assertEquals proves that the fragment found under its class-name
		// tag is the instance from before the switch, kept and not recreated.
		assertSame(index, home.getSupportFragmentManager().findFragmentByTag(IndexFragment.class.getName()));
		assertTrue(index.isVisible());

		// The first back press shows the press-again toast and leaves the activity running. The
		// second press, with no time advanced in between, finishes it.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
