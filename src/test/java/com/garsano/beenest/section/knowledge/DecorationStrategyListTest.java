/*
 * Signs in and stores the home page data under index_info, then opens the strategy list. It checks
 * the type gallery and first page, loads one more page, opens an entry and collects it, returns,
 * and finally picks another type in the gallery.
 */
package com.garsano.beenest.section.knowledge;

import static org.junit.Assert.assertEquals;

import android.widget.Gallery;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.section.index.CityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class DecorationStrategyListTest {

	@Test
	public void listsTheStrategiesOfATypeAndCollectsOne() throws Exception {
		final android.app.Application app = RuntimeEnvironment.getApplication();
		Screens.signIn();
		// the start keeps the home page data, with the strategy types, as the intro does
		CityService.getInstance().fetchIndexData(app, "厦门", new RequestCallBack() {
			public void onSuccess(int code, Object obj) {
				// Only success stores the content; on failure or a network error nothing is saved,
				// and the list opens without stored index data.
				SharedPreUtils.putString("index_info", ((EntityString) obj).getContent(), app);
			}

			public void onFailure(int code, Object obj) {
			}

			public void onNetworkError() {
			}
		});
		// Settling happens before the launch so the stored data is in place when the list starts.
		TestServer.settle();
		DecorationStrategyList list = (DecorationStrategyList) AppStart.launch(".section.knowledge.DecorationStrategyList", null);
		AppStart.run(0.5);
		assertEquals(3, ((Gallery) list.findViewById(R.id.customgallery)).getCount());
		assertEquals(10, list.strategyList.size());
		list.onLoadMore();
		AppStart.run(0.5);
		// The second page adds a single item: 10 plus 1 gives 11.
		assertEquals(11, list.strategyList.size());

		// Position 2 with id 2 opens the details; the collect state checked later is read at list
		// index 1, so position 2 maps to item 1 here.
		list.listView.performItemClick(null, 2, 2);
		AppStart.run(0.5);
		DecorationStrategy strategy = (DecorationStrategy) AppStart.top();
		assertEquals("选对设计师的五个要点", ((android.widget.TextView) strategy.findViewById(R.id.tv_title)).getText().toString());
		strategy.findViewById(R.id.collect).performClick();
		AppStart.run(0.5);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		strategy.onBackPressed();
		AppStart.run(0.3);
		// After collecting and going back, entry 1's concer field is expected to be 0.
		assertEquals(0, list.strategyList.get(1).getConcer());

		((Gallery) list.findViewById(R.id.customgallery)).setSelection(1);
		AppStart.run(0.5);
		// Selecting gallery item 1 switches the type, and the list then holds a single strategy.
		assertEquals(1, list.strategyList.size());
	}
}
