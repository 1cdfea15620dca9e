/*
 * Checks that the do-not-disturb box is stored when SetActivity is left by its back button and is
 * shown checked on the next visit. Also checks that confirming logout finishes the screen and
 * empties the stored user id.
 */
package com.garsano.beenest.section.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.general.utils.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class SetActivityTest {

	@Test
	public void doNotDisturbIsSavedOnLeavingAndLogoutSignsOut() throws Exception {
		Screens.signIn();
		SetActivity set = (SetActivity) AppStart.launch(".section.personal.SetActivity", null);
		((CheckBox) set.findViewById(R.id.cbDND)).setChecked(true);
		set.findViewById(R.id.btn_left).performClick();
		AppStart.run(0.5);
		// The checked box is stored as the string "1".
		assertEquals("1", UserConfig.getInstance().getIsExcuse(set));

		set = (SetActivity) AppStart.launch(".section.personal.SetActivity", null);
		assertTrue(((CheckBox) set.findViewById(R.id.cbDND)).isChecked());
		set.findViewById(R.id.btnLoginOut).performClick();
		// Logout only takes effect after the dialog's ok button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(set.isFinishing());
		assertEquals("", UserConfig.getInstance().getUserId(set));
	}
}
