/*
 * Opens the worker map and checks that the map view gains three children beyond its first. Tapping
 * one of them shows its name and address in bottomLayout, and a tap on the map itself hides that
 * layout again.
 */
package com.garsano.beenest.section.find;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class WokerDistributeTest {

	@Test
	public void putsTheWorkersOnTheMapAndShowsATappedOne() throws Exception {
		WokerDistribute map = (WokerDistribute) AppStart.launch(".section.find.WokerDistribute", null);
		AppStart.run(0.5);
		MapView mapView = (MapView) map.findViewById(R.id.map_view);
		// One child the map view already has plus three added after loading; index 2 below is the
		// second of the three.
		assertEquals(1 + 3, mapView.getChildCount());

		mapView.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, map.bottomLayout.getVisibility());
		assertEquals("李工", ((TextView) map.findViewById(R.id.name)).getText().toString());
		assertEquals("湖里区江头", ((TextView) map.findViewById(R.id.address)).getText().toString());
		// Clicking the map view itself must flip bottomLayout from VISIBLE back to GONE.
		mapView.performClick();
		assertEquals(View.GONE, map.bottomLayout.getVisibility());
	}
}
