/*
 * Launches the designer detail screen through AppStart with the designer id, and in the first test
 * a list position, as extras. After each action it lets AppStart.run pass half a second so the
 * replies reach the views. The first test follows the designer, opens the evaluations and the
 * reservation screen, and checks the result handed back on leaving. The second checks that a
 * volume key does not finish the screen.
 */
package com.garsano.beenest.section.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.section.evaluate.SeeDesignerEvaluateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DesigerInfoActivityTest {

	@Test
	public void showsTheDesignerFollowsOpensEvaluationsAndReserves() throws Exception {
		Screens.signIn();
		// Extras are written as name:type=value pairs separated by commas.
		DesigerInfoActivity info = (DesigerInfoActivity) AppStart.launch(".section.designer.DesigerInfoActivity", "id:long=2,position:int=3");
		AppStart.run(0.5);
		assertEquals("林设计", ((TextView) info.findViewById(R.id.name)).getText().toString());
		ListView list = (ListView) info.findViewById(R.id.xlv);
		// The designer's four cases plus one header row.
		assertEquals(4 + 1, list.getCount());
		// the zoom header, sized again once its added view is laid out, keeps the list's width
		assertEquals(list.getWidth(), ((View) list.findViewById(R.id.view_add).getParent()).getLayoutParams().width);
		assertEquals(0, info.designer.getConcern());

		info.findViewById(R.id.guangzhu).performClick();
		AppStart.run(0.5);
		// After the follow click, concern becomes 1 and the icon switches to the btn_guanzhu_p
		// drawable.
		assertEquals(1, info.designer.getConcern());
		assertEquals(R.drawable.btn_guanzhu_p, shadowOf(((android.widget.ImageView) info.findViewById(R.id.guangzhu_ic)).getDrawable()).getCreatedFromResId());

		info.findViewById(R.id.evaluate_info).performClick();
		assertEquals(SeeDesignerEvaluateActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		info.findViewById(R.id.yuyue).performClick();
		// The reservation screen receives post_type "688".
		assertEquals("688", shadowOf(info).getNextStartedActivity().getStringExtra("post_type"));

		info.findViewById(R.id.btn_left).performClick();
		// Leaving by the back button returns the new concern and the position the screen was
		// opened with, 3, so the caller can update that row.
		assertEquals(1, shadowOf(info).getResultIntent().getIntExtra("concern", -1));
		assertEquals(3, shadowOf(info).getResultIntent().getIntExtra("position", -1));
	}

	@Test
	public void aVolumeKeyKeepsTheScreenOpen() throws Exception {
		DesigerInfoActivity info = (DesigerInfoActivity) AppStart.launch(".section.designer.DesigerInfoActivity", "id:long=2");
		AppStart.run(0.5);
		info.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(info.isFinishing());
	}
}
