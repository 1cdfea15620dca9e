/*
 * Runs the home page as a guest: booking through the phone-input dialog, where a short number is
 * refused and an 11-digit mobile accepted, then the hotline dialog, then a city result handed to
 * the activity. The message helper reads tv_dialog_message from whichever dialog opened last, so
 * each check must follow the action that shows that dialog.
 */
package com.garsano.beenest.section.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.section.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class IndexFragmentTest {

	@Test
	public void aGuestBooksWithAMobileNumberCallsTheHotlineAndSwitchesCity() throws Exception {
		// Stored user info is cleared first so the test starts signed out.
		UserConfig.getInstance().clearUserInfo(org.robolectric.RuntimeEnvironment.getApplication());
		HomeActivity home = (HomeActivity) AppStart.launch(".section.HomeActivity", null);
		AppStart.run(1);
		home.findViewById(R.id.yuyue).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		EditText phone = (EditText) input.findViewById(R.id.et_dialog_input);
		phone.setText("123");
		input.findViewById(R.id.ok).performClick();
		// 123 is refused with a toast; the same dialog is then filled with 13612345678.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("13612345678");
		input.findViewById(R.id.ok).performClick();
		AppStart.run(0.5);
		assertEquals("预约成功，客服会尽快与您联系", message());

		home.findViewById(R.id.phone).performClick();
		assertEquals("客服电话：4000000688", message());

		// Request code 21 with RESULT_OK, carrying id 12 and name 福州, is handed straight to
		// onActivityResult.
		shadowOf(home).callOnActivityResult(21, Activity.RESULT_OK, new Intent()
				.putExtra(SelectCityActivity.KEY_CITY_ID, 12L).putExtra(SelectCityActivity.KEY_CITY_NAME, "福州"));
		AppStart.run(0.5);
		assertEquals("福州", ((Button) home.findViewById(R.id.btn_right)).getText().toString());
		// Only a non-empty number text is required, not a fixed value.
		assertTrue(((TextView) home.findViewById(R.id.number)).getText().length() > 0);
	}

	private static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
	}
}
