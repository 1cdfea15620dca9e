/*
 * Checks that MyFocusActivity lists the followed designers, and that tapping one opens
 * DesigerInfoActivity with that designer's id.
 */
package com.garsano.beenest.section.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.section.designer.DesigerInfoActivity;
import com.garsano.beenest.section.personal.focus.MyFocusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MyFocusActivityTest {

	@Test
	public void listsTheFollowedDesignersAndOpensOneByItsId() throws Exception {
		Screens.signIn();
		MyFocusActivity focus = (MyFocusActivity) AppStart.launch(".section.personal.focus.MyFocusActivity", null);
		AppStart.run(0.5);
		ListView list = (ListView) focus.findViewById(R.id.xl4Focus);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 1, 0);
		Intent opened = shadowOf(focus).getNextStartedActivity();
		assertEquals(DesigerInfoActivity.class.getName(), opened.getComponent().getClassName());
		// The click passes id 0, so the 1 in the intent comes from the tapped row's data, not from
		// the click's id argument.
		assertEquals(1L, opened.getLongExtra("id", 0));
	}
}
