/*
 * Runs IntroActivity as on a first start. It checks that the located city and its index data are
 * kept in SharedPreUtils and that four intro pages show. A click on the last page should then open
 * HomeActivity, clear the first-open flag and leave version info with an apk URL.
 */
package com.garsano.beenest.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.general.config.AppConstants;
import com.garsano.beenest.general.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class IntroActivityTest {

	@Test
	public void firstStartLocatesKeepsTheCitysDataAndTheLastPageGoesHome() throws Exception {
		IntroActivity intro = (IntroActivity) AppStart.launch(".section.IntroActivity", null);
		AppStart.run(1);
		assertEquals("厦门", SharedPreUtils.getString("city_name", intro));
		assertTrue(SharedPreUtils.getString("index_info", intro).contains("4000000688"));
		assertEquals(4, intro.viewPager.getAdapter().getCount());

		intro.viewPager.setCurrentItem(3);
		AppStart.run(0.5);
		// Every pager child with a click listener is clicked, so the clickable last page is
		// reached without knowing which child index holds it.
		for (int i = 0; i < intro.viewPager.getChildCount(); i++) {
			View page = intro.viewPager.getChildAt(i);
			if (page.hasOnClickListeners()) {
				page.performClick();
			}
		}
		assertTrue(AppStart.run(1) instanceof HomeActivity);
		assertFalse(SharedPreUtils.getBoolean("is_first_open", true, intro));
		assertTrue(AppConstants.versionInfo.url.contains("/apk/"));
		// Resets the static version info set during the start, so later tests in the same process
		// do not see it.
		AppConstants.versionInfo = null;
	}
}
