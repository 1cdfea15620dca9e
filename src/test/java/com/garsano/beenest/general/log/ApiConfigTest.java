/*
 * Checks that ApiConfig.init copies the server and upload roots from string resources, and that
 * getImageUrl builds full picture addresses.
 */
package com.garsano.beenest.general.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garsano.beenest.R;

/**
 * Runs on the plain Robolectric runner, so no test server is started.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

	@Test
	public void initReadsTheRootsFromResourcesAndImageUrlsAreBuiltFromIds() {
		ApiConfig.init(RuntimeEnvironment.getApplication());
		String upload = RuntimeEnvironment.getApplication().getString(R.string.upload_img);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.base_url), ApiConfig.BASE_URL);
		assertEquals(upload, ApiConfig.IMAGE_URL_UPLOAD);
		assertTrue(ApiConfig.IS_LOG);

		// A bare file name gets the upload root and a slash in front.
		assertEquals(upload + "/abc.jpg", ApiConfig.getImageUrl("abc.jpg", 0));
		// An address that already has a scheme comes back unchanged.
		assertEquals("https://x.org/a.png", ApiConfig.getImageUrl("https://x.org/a.png", 0));
		// An empty id yields null rather than the bare root.
		assertNull(ApiConfig.getImageUrl("", 0));
	}
}
