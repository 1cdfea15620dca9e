/*
 * Tests the start screen: the first and later starts, and what happens when a permission is
 * refused. The start flow runs through AppStart. The permission tests build WelcomeActivity and
 * PermissionsActivity by hand and pass the permission screen's result code back to the welcome
 * screen with receiveResult.
 */
package com.garsano.beenest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garsano.beenest.general.permission.PermissionsActivity;
import com.garsano.beenest.general.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(AppTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void firstStartShowsTheGuideThenMainAndTheNextStartGoesStraightToMain() throws Exception {
		assertTrue(AppStart.launch(null, null) instanceof WelcomeActivity);
		Activity guide = AppStart.run(3);
		assertTrue(guide instanceof GuideActivity);
		// the start page's image is asked for and downloaded for the next start
		assertEquals("seed/start/page.png", SharedPreUtils.getString("key_page", guide));
		// (at the folder the class took from the storage of the test that first loaded it)
		Field folder = WelcomeActivity.class.getDeclaredField("adImagePath");
		// adImagePath is a private static field, so it is read by reflection.
		folder.setAccessible(true);
		// A non-empty ad.jpg shows that the download wrote data, not just that the file exists.
		assertTrue(new File((String) folder.get(null), "ad.jpg").length() > 0);

		// Skipping the guide leads to the main screen.
		guide.findViewById(R.id.tv_miss).performClick();
		assertTrue(AppStart.run(1) instanceof MainActivity);

		// A second launch in the same test skips the guide and reaches main directly.
		assertTrue(AppStart.launch(null, null) instanceof WelcomeActivity);
		assertTrue(AppStart.run(3) instanceof MainActivity);
	}

	/** Without its permissions the start asks for them; refused, it says so and ends. */
	@Test
	public void refusedPermissionsEndTheStart() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The welcome screen asks for permissions by starting PermissionsActivity for a result;
		// that same intent is used to build the permission screen.
		Intent ask = shadowOf(welcome).getNextStartedActivityForResult().intent;
		PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
		String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
		// One permission is granted and one denied; the single denial is enough to end the start.
		permissions.onRequestPermissionsResult(shadowOf(permissions).getLastRequestedPermission().requestCode, asked,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		// Hands the permission screen's result code back, as the system would when that screen
		// finishes.
		shadowOf(welcome).receiveResult(ask, shadowOf(permissions).getResultCode(), null);
		assertEquals("缺少存储权限, 无法运行", ShadowToast.getTextOfLatestToast());
		assertTrue(welcome.isFinishing());
	}

	/** A request the system interrupts (no answers) counts as refused. */
	@Test
	public void interruptedPermissionRequestEndsTheStart() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent ask = shadowOf(welcome).getNextStartedActivityForResult().intent;
		PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
		// Empty arrays are what an interrupted request delivers, and they must lead to the same
		// refusal as a denial.
		permissions.onRequestPermissionsResult(shadowOf(permissions).getLastRequestedPermission().requestCode,
				new String[0], new int[0]);
		shadowOf(welcome).receiveResult(ask, shadowOf(permissions).getResultCode(), null);
		assertEquals("缺少存储权限, 无法运行", ShadowToast.getTextOfLatestToast());
		assertTrue(welcome.isFinishing());
	}
}
