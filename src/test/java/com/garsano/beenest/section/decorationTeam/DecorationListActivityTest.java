/*
 * Lists project managers in DecorationListActivity, narrows them with the style filter dialog, and
 * opens the only one left to check that its name carries over.
 */
package com.garsano.beenest.section.decorationTeam;

import static com.garsano.beenest.section.find.FindCasesActivityTest.click;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class DecorationListActivityTest {

	@Test
	public void filtersTheProjectManagersAndOpensOne() throws Exception {
		DecorationListActivity list = (DecorationListActivity) AppStart.launch(".section.decorationTeam.DecorationListActivity", null);
		AppStart.run(0.5);
		// Six teams load without a filter; choosing one style and confirming leaves a single team.
		assertEquals(6, list.teamList.size());

		list.findViewById(R.id.btn_right_img).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		click(dialog, "北欧");
		click(dialog, "确定");
		AppStart.run(0.5);
		assertEquals(1, list.teamList.size());
		assertEquals("李工团队", list.teamList.get(0).getProjectManagerName());

		((ListView) list.findViewById(R.id.xlv)).performItemClick(null, 1, 1);
		// Item position 1 is the first team, after the header at position 0; the opened screen
		// shows that team's name.
		AppStart.run(0.5);
		assertEquals("李工团队", ((TextView) AppStart.top().findViewById(R.id.name)).getText().toString());
	}
}
