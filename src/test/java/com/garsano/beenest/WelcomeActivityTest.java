package com.garsano.beenest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.garsano.beenest.general.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

@RunWith(AppTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void firstStartShowsTheGuideThenMainAndTheNextStartGoesStraightToMain() throws Exception {
		assertTrue(AppStart.launch(null, null) instanceof WelcomeActivity);
		Activity guide = AppStart.run(3);
		assertTrue(guide instanceof GuideActivity);
		// the start page's image is asked for and downloaded for the next start
		assertEquals("seed/start/page.png", SharedPreUtils.getString("key_page", guide));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "MFCApplication/ad.jpg").length() > 0);

		guide.findViewById(R.id.tv_miss).performClick();
		assertTrue(AppStart.run(1) instanceof MainActivity);

		assertTrue(AppStart.launch(null, null) instanceof WelcomeActivity);
		assertTrue(AppStart.run(3) instanceof MainActivity);
	}
}
