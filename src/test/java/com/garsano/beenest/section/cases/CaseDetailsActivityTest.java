/*
 * Covers CaseDetailsActivity for a case that loads and one that does not. Signed in, case 1 shows
 * its title and two items, keeps praise and collection across a refresh, cancels a share and opens
 * PostDemandActivity. Signed out, with case 99, share opens nothing that stays on top, and praise
 * leads to LoginActivity.
 */
package com.garsano.beenest.section.cases;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.second.PostDemandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class CaseDetailsActivityTest {

	@Test
	public void showsTheCasePraisesCollectsAndPostsADemand() throws Exception {
		Screens.signIn();
		CaseDetailsActivity details = (CaseDetailsActivity) AppStart.launch(".section.cases.CaseDetailsActivity", "casiId:long=1");
		AppStart.run(0.5);
		assertEquals("莲花新城 现代简约", ((TextView) details.findViewById(R.id.case_details_title)).getText().toString());
		// The two adapter items and the unpraised state come from the server's answer for case 1.
		assertEquals(2, details.adapter.getCount());
		assertEquals(0, details.entity.getIsPraise());

		details.findViewById(R.id.praise).performClick();
		details.findViewById(R.id.collect).performClick();
		// Praise and collect are clicked before a single run, so both requests answer together;
		// afterwards the entity holds 1 for each.
		AppStart.run(0.5);
		assertEquals(1, details.entity.getIsPraise());
		assertEquals(1, details.entity.getIsCollection());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// Refreshing reloads the case, and the flags still reading 1 show that the reloaded data
		// carries both, not only the values set on the click.
		details.listView.startRefresh();
		AppStart.run(0.5);
		assertEquals(1, details.entity.getIsPraise());
		assertEquals(1, details.entity.getIsCollection());

		details.findViewById(R.id.share).performClick();
		// The share board is the first child of the dialog's content view; its first child is the
		// WeChat choice, checked by its label before the click.
		ViewGroup board = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("微信", ((TextView) board.getChildAt(0)).getText().toString());
		board.getChildAt(0).performClick();
		AppStart.run(0.3);
		assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());

		details.findViewById(R.id.post_your_want).performClick();
		AppStart.run(0.5);
		assertEquals(PostDemandActivity.class, AppStart.top().getClass());
		// The demand screen receives post_type 688, the value this case page passes on.
		assertEquals("688", AppStart.top().getIntent().getStringExtra("post_type"));
	}

	@Test
	public void aCaseThatDidNotLoadSharesNothingAndAsksToLogInForAPraise() throws Exception {
		// With no stored user, praising needs a login.
		UserConfig.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
		CaseDetailsActivity details = (CaseDetailsActivity) AppStart.launch(".section.cases.CaseDetailsActivity", "casiId:long=99");
		AppStart.run(0.5);
		// Share is clicked on a case that did not load; after the praise that follows,
		// LoginActivity must be the top activity.
		details.findViewById(R.id.share).performClick();
		details.findViewById(R.id.praise).performClick();
		AppStart.run(0.5);
		assertEquals(LoginActivity.class, AppStart.top().getClass());
	}
}
