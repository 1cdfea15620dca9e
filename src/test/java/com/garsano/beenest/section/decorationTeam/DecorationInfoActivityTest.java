/*
 * Opens DecorationInfoActivity for project manager id 1 and checks the team name and case count it
 * loads, and that its post button opens PostDemandActivity.
 */
package com.garsano.beenest.section.decorationTeam;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.second.second.PostDemandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DecorationInfoActivityTest {

	@Test
	public void showsTheProjectManagerOfTheIdAndPostsADemand() throws Exception {
		DecorationInfoActivity info = (DecorationInfoActivity) AppStart.launch(".section.decorationTeam.DecorationInfoActivity", "id:long=1");
		AppStart.run(0.5);
		assertEquals("王工团队", ((TextView) info.findViewById(R.id.name)).getText().toString());
		assertEquals("2", ((TextView) info.findViewById(R.id.case_count)).getText().toString());
		// The list holds the two cases plus one header row, so its count is 2 + 1 = 3.
		assertEquals(2 + 1, ((ListView) info.findViewById(R.id.xlv)).getCount());

		info.findViewById(R.id.post_your_want).performClick();
		AppStart.run(0.5);
		assertEquals(PostDemandActivity.class, AppStart.top().getClass());
	}
}
