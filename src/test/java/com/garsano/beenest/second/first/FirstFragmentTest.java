/*
 * Exercises the home tab of the main screen. It covers the city and lists the tab loads from the
 * server, the screens its entries open, the city picker's round trip back through the main
 * activity, the 3D scene list, and a tap made before the headlines have arrived. home() finds the
 * home fragment's view among the main activity's fragments, and every test reads the home page
 * through it.
 */
package com.garsano.beenest.second.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.first.constructionlog.MContructionLogActivity;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = MyApplication.class)
public class FirstFragmentTest {

	/**
	 * Returns null when no FirstFragment has been added, which makes the callers fail on their
	 * first findViewById.
	 */
	private View home(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof FirstFragment) {
				return f.getView();
			}
		}
		return null;
	}

	/** Tab 1 loads the open city's home page; its entries open the quotation and a site's log. */
	@Test
	public void homeShowsTheCityAndOpensItsEntries() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.settle();
		View home = home(main);
		assertEquals(View.VISIBLE, home.findViewById(R.id.content_layout).getVisibility());
		assertEquals("厦门", ((TextView) home.findViewById(R.id.tv_left)).getText().toString());
		ListView logs = (ListView) home.findViewById(R.id.listview_sgrz);
		assertEquals(2, logs.getAdapter().getCount());

		home.findViewById(R.id.tv_quickQuotation).performClick();
		assertEquals(QuickQuotationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// getView builds a fresh row for item 0, whose view1 opens that site's log with its id and
		// its current stage.
		logs.getAdapter().getView(0, null, logs).findViewById(R.id.view1).performClick();
		Intent log = shadowOf(main).getNextStartedActivity();
		assertEquals(MContructionLogActivity.class.getName(), log.getComponent().getClassName());
		assertEquals(1L, log.getLongExtra(MContructionLogActivity.KEY_ID, -1));
		assertEquals("ProjectHydropower", log.getStringExtra(MContructionLogActivity.KEY_STEP));
	}

	/** The title's city picker answers the main screen, which hands the new city to the home page: it reloads for it. */
	@Test
	public void pickedCityReloadsTheHome() throws Exception {
		MainActivity main = (MainActivity) AppStart.launch(".MainActivity", null);
		// AppStart.run(1) hands back the activity then in front: the main screen here, the picker
		// after the tap, and the main screen again once the pick answers.
		AppStart.run(1);
		View home = home(main);
		assertEquals(4, ((ListView) home.findViewById(R.id.listview_alsp)).getAdapter().getCount());
		home.findViewById(R.id.tv_left).performClick();
		SelectCityActivity picker = (SelectCityActivity) AppStart.run(1);
		((GridView) picker.findViewById(R.id.myGridView)).performItemClick(null, 1, 0);
		// assertSame shows the main screen was not rebuilt, so the home view held since before the
		// pick is still the one shown.
		assertSame(main, AppStart.run(1));
		assertEquals("福州", ((TextView) home.findViewById(R.id.tv_left)).getText().toString());
		// Four cases for 厦门 and three for 福州 show the home page reloaded for the picked city.
		assertEquals(3, ((ListView) home.findViewById(R.id.listview_alsp)).getAdapter().getCount());
	}

	/** The 3D entry hands the home page's scenes to their list, which shows all of them and opens each page. */
	@Test
	public void threeDScenesOpenTheirPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.settle();
		home(main).findViewById(R.id.view_sdsj).performClick();
		// The scene list is built from the intent the main screen started, so it gets the scenes
		// the home page handed over.
		Video3DLsitActivity scenes = Robolectric.buildActivity(Video3DLsitActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView rows = scenes.mListView;
		// Header and footer rows are taken out so that only the three scenes are counted.
		assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.view2).performClick();
		Intent page = shadowOf(scenes).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("和风馨境", page.getStringExtra("web_title"));
	}

	/** A tap on the headline tip before the headlines arrive (the server's answers held back) does nothing. */
	@Test
	public void tipTappedBeforeTheHeadlinesDoesNothing() throws Exception {
		MainActivity main;
		// While the answer lock is held the server's answers wait, so the tap lands before the
		// headlines. Settling after the release lets the answers arrive before the check.
		synchronized (AppServer.answerLock()) {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			home(main).findViewById(R.id.view_giftPackage).performClick();
		}
		TestServer.settle();
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
