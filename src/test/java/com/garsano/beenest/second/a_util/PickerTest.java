/*
 * Drives the city and community pickers and checks what each hands back to its caller. Each test
 * builds the activity and calls TestServer.settle() so the pending requests finish and the lists
 * are filled. It then clicks an item and reads the result code and extras from the activity's
 * shadow. The hot-city test also checks that the choice is saved to shared preferences under
 * "city_name" and "city_id".
 */
package com.garsano.beenest.second.a_util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The city picker (hot cities, the A-Z list) and the community picker. */
@RunWith(AppTestRunner.class)
public class PickerTest {

	@Test
	public void hotCityIsPickedAndRemembered() throws Exception {
		// as the home tab opens it: no extras
		SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		// The grid is read only after settling, so the count of 3 reflects the loaded hot cities
		// and not an empty adapter.
		TestServer.settle();
		GridView hot = (GridView) picker.findViewById(R.id.myGridView);
		assertEquals(3, hot.getAdapter().getCount());
		// Position 1 is the second hot city; the assertions below expect id 12 and its name back
		// in the result intent.
		hot.performItemClick(null, 1, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent city = shadowOf(picker).getResultIntent();
		assertEquals(12L, city.getLongExtra(SelectCityActivity.KEY_CITY_ID, 0));
		assertEquals("福州", city.getStringExtra(SelectCityActivity.KEY_CITY_NAME));
		// The same pick must also be saved, so a later read of "city_name" and "city_id" finds it
		// without the result intent.
		assertEquals("福州", SharedPreUtils.getString("city_name", picker));
		assertEquals(12L, SharedPreUtils.getLong("city_id", picker));
	}

	@Test
	public void communityIsPickedUnderItsDistrict() throws Exception {
		// District 111 is the parent whose communities are listed; two of them are expected.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCommunityActivity.class)
				.putExtra(SelectCommunityActivity.KEY_PARENT_ID, 111L);
		SelectCommunityActivity picker = Robolectric.buildActivity(SelectCommunityActivity.class, intent).setup().get();
		TestServer.settle();
		ListView list = (ListView) picker.findViewById(R.id.country_lvcountry);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent area = shadowOf(picker).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Only a range is asserted: the picked community's id must exceed 1000, not equal a fixed
		// value.
		assertEquals(true, area.getLongExtra(SelectCommunityActivity.KEY_CITY_ID, 0) > 1000);
	}

	@Test
	public void locatedCityIsPicked() throws Exception {
		SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		TestServer.settle();
		// Clicking the located-city label returns that city, id 11, which is a different city from
		// the hot city with id 12 above.
		picker.findViewById(R.id.map_city_name).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(11L, shadowOf(picker).getResultIntent().getLongExtra(SelectCityActivity.KEY_CITY_ID, 0));
	}
}
