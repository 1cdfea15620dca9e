/*
 * Opens NewLogActivity for a signed-in user with an int extra type of 0, then checks the project's
 * address line and the number of log rows shown.
 */
package com.garsano.beenest.section.personal;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.section.personal.newlog.NewLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class NewLogActivityTest {

	@Test
	public void showsTheFirstStageLogsOfTheUsersProject() throws Exception {
		Screens.signIn();
		NewLogActivity log = (NewLogActivity) AppStart.launch(".section.personal.newlog.NewLogActivity", "type:int=0");
		AppStart.run(0.5);
		assertEquals("厦门\t\t湖里区莲花新城1栋", ((TextView) log.findViewById(R.id.tvAddress)).getText().toString());
		// Three of the adapter's items are not log rows, so a count of 13 means ten logs.
		assertEquals(10, ((ListView) log.findViewById(R.id.xl4NewLog)).getAdapter().getCount() - 3);
	}
}
