/*
 * Walks the group tab of the home screen: the first page of posts, publishing a new post that
 * appears at the top, praising a post from its detail screen and seeing the count in the list,
 * then changing the city through a dialog. The click helper from FindCasesActivityTest is called
 * with the dialog's view and the label of the entry to press.
 */
package com.garsano.beenest.section.group;

import static com.garsano.beenest.section.find.FindCasesActivityTest.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.second.a_util.SelectCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class GroupFragmentTest {

	@Test
	public void listsPostsPostsANewOneAndFiltersByCity() throws Exception {
		Screens.signIn();
		FragmentActivity home = (FragmentActivity) AppStart.launch(".section.HomeActivity", null);
		home.findViewById(R.id.group_item).performClick();
		AppStart.run(0.5);
		GroupFragment group = (GroupFragment) home.getSupportFragmentManager().findFragmentByTag(GroupFragment.class.getName());
		// The group tab's first load holds 10 posts.
		assertEquals(10, group.groupList.size());

		group.getView().findViewById(R.id.btnPost).performClick();
		AppStart.run(0.3);
		PostBBSActivity post = (PostBBSActivity) AppStart.top();
		((TextView) post.findViewById(R.id.etContent)).setText("新家入住啦");
		post.findViewById(R.id.btnPublish).performClick();
		AppStart.run(0.5);
		// The just-published post sits at the head of the list.
		assertEquals("新家入住啦", group.groupList.get(0).getPostText());

		// The row view for adapter position 2 is built directly and clicked; the praise check
		// below reads groupList index 1, so the test treats adapter position 2 as list item 1.
		group.listView.getAdapter().getView(2, null, group.listView).performClick();
		AppStart.run(0.5);
		BBSDetailActivity detail = (BBSDetailActivity) AppStart.top();
		detail.findViewById(R.id.tv_group_item_praise).performClick();
		AppStart.run(0.5);
		// Finishing the detail screen returns to the group tab, whose list entry must now show 3
		// praises.
		detail.finish();
		AppStart.run(0.3);
		assertEquals(3, group.groupList.get(1).getPostPraiseNum());

		group.getView().findViewById(R.id.btn_right_img).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		click(dialog, "选择城市");
		AppStart.run(0.3);
		Activity city = AppStart.top();
		// The test sets the city result itself, id 12 and name 福州, then finishes the city screen
		// so the group tab receives it.
		city.setResult(Activity.RESULT_OK, new Intent().putExtra(SelectCityActivity.KEY_CITY_ID, 12L)
				.putExtra(SelectCityActivity.KEY_CITY_NAME, "福州"));
		city.finish();
		AppStart.run(0.5);
		// After the city change the list holds 3 posts and cityName takes the returned name.
		assertEquals(3, group.groupList.size());
		assertEquals("福州", group.cityName);
	}
}
