/*
 * Edits the signed-in user's profile through UserInfoActivity and checks that each change was
 * saved by opening a fresh copy. The name goes through TextEnterActivity and the city through
 * SelectCityActivity, both started for result; answer passes their results back the way the system
 * would. The avatar result is handed over directly with a small PNG from picture, and the profile
 * screen uploads it. A new UserInfoActivity then loads the saved name, city and avatar back from
 * the server.
 */
package com.garsano.beenest.second.fourth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.second.a_util.TextEnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The profile: avatar upload, name and city edits, each saved on the server and read back. */
@RunWith(AppTestRunner.class)
public class UserInfoActivityTest {

	@Test
	public void editsAreSavedAndReadBack() throws Exception {
		Screens.signIn("13800138000");
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		TestServer.settle();
		assertEquals("林小蜂", text(profile, R.id.tv_name));
		assertEquals("厦门", text(profile, R.id.tv_city));

		// name, through the text entry screen
		profile.findViewById(R.id.view_name).performClick();
		// The name is asked for with startActivityForResult, and the entry screen opens pre-filled
		// with the current name.
		Intent askName = shadowOf(profile).getNextStartedActivityForResult().intent;
		TextEnterActivity enter = Robolectric.buildActivity(TextEnterActivity.class, askName).setup().get();
		assertEquals("林小蜂", ((EditText) enter.findViewById(R.id.et_value)).getText().toString());
		((EditText) enter.findViewById(R.id.et_value)).setText("小蜂 ");
		// Saving finishes the entry screen with its result. The trailing space typed into the
		// value is gone in the name read back at the end.
		enter.findViewById(R.id.btn_save).performClick();
		answer(profile, askName, enter);

		// city, through the city picker's A-Z list (header first, then 福州 under F)
		profile.findViewById(R.id.view_city).performClick();
		Intent askCity = shadowOf(profile).getNextStartedActivityForResult().intent;
		// The profile asks the picker to hide its hot-city section, which leaves only the header
		// above the A-Z rows.
		assertTrue(askCity.getBooleanExtra(SelectCityActivity.KEY_HIDE_HOT_CITY, false));
		SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, askCity).setup().get();
		TestServer.settle();
		ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
		// An item click with a null view at position 1 picks the first city after the header.
		list.performItemClick(null, 1, 0);
		answer(profile, askCity, cities);

		// avatar, through the image picker and the upload
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		profile.findViewById(R.id.view_userinfo).performClick();
		Intent askImage = shadowOf(profile).getNextStartedActivityForResult().intent;
		// The picker is asked for at most one image.
		assertEquals(1, askImage.getIntExtra("max_select_count", 0));
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(picture().getPath());
		// The picked path is returned under select_result, the key the profile reads. Settling
		// lets the upload and the profile save finish.
		shadowOf(profile).receiveResult(askImage, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		TestServer.settle();

		// A new screen loads from the server, so these checks read saved values, not the views
		// that were just edited.
		UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		TestServer.settle();
		assertEquals("小蜂", text(again, R.id.tv_name));
		assertEquals("福州", text(again, R.id.tv_city));
		// The stored avatar is the path the server returned for the upload, which begins with
		// upload/.
		assertTrue(UserConfig.getInstance().getUserAvatar(again).startsWith("upload/"));
		assertEquals("小蜂", UserConfig.getInstance().getUserName(again));
	}

	/**
	 * Asserts that the answering screen finished, forwards its result code and result intent to
	 * the profile screen as the system would, then settles so the profile's save request is
	 * answered.
	 */
	private static void answer(Activity profile, Intent asked, Activity answering) throws Exception {
		assertTrue(answering.isFinishing());
		shadowOf(profile).receiveResult(asked, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
		TestServer.settle();
	}

	/**
	 * Writes an 8x8 ARGB image as a PNG to a temporary file and returns that file.
	 */
	private static File picture() throws Exception {
		File file = File.createTempFile("avatar", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
