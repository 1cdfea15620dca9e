/*
 * Robolectric tests cover the screens the MiYou tab reaches: income records, the revenue ranking,
 * received packages and the claim form. A @Before method runs ahead of each test, so every test
 * works as the same signed-in honey account. Each screen is then started with Screens.start, and
 * its server answers are settled before the test checks them.
 */
package com.garsano.beenest.second.second;

import static com.garsano.beenest.Screens.signIn;
import static com.garsano.beenest.Screens.start;
import static com.garsano.beenest.second.second.MiYouSupport.row;
import static com.garsano.beenest.second.second.MiYouSupport.rows;
import static com.garsano.beenest.second.second.MiYouSupport.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.server.AppServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens the MiYou tab opens for its honey account (its id stored by the tab). */
@RunWith(AppTestRunner.class)
public class HoneyScreensTest {

	/**
	 * Before each test, this signs in as 13800138000 and stores honey id 1, which every screen
	 * here reads from UserConfig.
	 */
	@Before
	public void signedInWithHoneyAccount() {
		signIn("13800138000");
		UserConfig.getInstance().setMiYouId("1", RuntimeEnvironment.getApplication());
	}

	/** 14 income records come in two pages (0 and 1); scrolling past page 1 asks for no page 2. */
	@Test
	public void incomeRecordsStopAtTheLastPage() throws Exception {
		Activity records = start(MakeMoneyRecordListActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) records.findViewById(R.id.pullToRefreshListView);
		// Page 0 gives 10 records and page 1 adds 4, making 14. A further scroll shows the toast,
		// and the count holds at 14.
		assertEquals(10, rows(list));
		scrollToEnd(list);
		assertEquals(14, rows(list));
		scrollToEnd(list);
		assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());
		assertEquals(14, rows(list));
	}

	/** The podium puts rank 1 in the middle; a podium place opens that honey account's records. */
	@Test
	public void rankingOpensTheRecordsOfAPlace() throws Exception {
		Activity ranking = start(RevenueRankingActivity.class, new Intent());
		// The middle slot, case2, holds rank 1, and view_bottom shows the signed-in account's own
		// place, 1.
		assertEquals("林小蜂", ((TextView) ranking.findViewById(R.id.tv_name_case2)).getText().toString());
		assertEquals("王芳", ((TextView) ranking.findViewById(R.id.tv_name_case1)).getText().toString());
		assertEquals("1", ((TextView) ranking.findViewById(R.id.view_bottom).findViewById(R.id.tv_No)).getText().toString());
		ranking.findViewById(R.id.layout_case1).performClick();
		Intent open = shadowOf(ranking).getNextStartedActivity();
		// The records screen takes the honey id as a long extra. The place in case1 opens the
		// records of account 2, which has 1 row.
		assertEquals(2L, open.getLongExtra(MakeMoneyRecordListActivity.KEY_HONEY_ID, 0));
		Activity records = start(MakeMoneyRecordListActivity.class, open);
		assertEquals(1, rows((PullToRefreshListView) records.findViewById(R.id.pullToRefreshListView)));
	}

	/** A received package opens its page and is marked read, which the tab is told; another shows how to get one. */
	@Test
	public void packagesOpenAndMarkRead() throws Exception {
		Activity packages = start(MiyouPackageListActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) packages.findViewById(R.id.pullToRefreshListView);
		ListView view = list.getRefreshableView();
		assertEquals("618礼包", ((TextView) row(list, 2).findViewById(R.id.tv_package_name)).getText().toString());
		// Item click positions count the one view ahead of the rows, so row 2 is clicked at
		// position 2 + 1.
		view.performItemClick(row(list, 2), 2 + 1, 0);
		TestServer.settle();
		Intent web = shadowOf(packages).getNextStartedActivity();
		// A received package opens the web page, and its query carries the package state, the
		// phone and the honey id.
		assertTrue(web.getStringExtra("web_url").endsWith("/h5/honey/package.html?statue=alreadyReceive&mobile=13800138000&shareHoneyId=1"));

		view.performItemClick(row(list, 0), 0 + 1, 0);
		// Row 0 opens the how-to dialog, which starts with 亲，首次被推荐, instead of a page.
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().startsWith("亲，首次被推荐"));

		packages.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(packages).getResultCode());
		// Going back returns OK with KEY_IS_READ set to true.
		assertTrue(shadowOf(packages).getResultIntent().getBooleanExtra(MiyouPackageListActivity.KEY_IS_READ, false));
	}

	/** The claim form asks the server for the SMS code and counts down. */
	@Test
	public void claimFormAsksForTheCode() throws Exception {
		Activity claim = start(MiyouPackageActivity.class, new Intent());
		((EditText) claim.findViewById(R.id.edt_phone)).setText("13700000009");
		claim.findViewById(R.id.btn_get_code).performClick();
		TestServer.settle();
		// codeFor is non-null only once the server has issued a code for that phone.
		assertNotNull(AppServer.codeFor("13700000009"));
		// After the request, the button shows the countdown, which ends in 秒后可重发.
		assertTrue(((TextView) claim.findViewById(R.id.btn_get_code)).getText().toString().endsWith("秒后可重发"));
	}
}
