/*
 * Checks the post detail screen: loading a post and its comments, adding a comment that starts
 * with an emoji, praising the post and handing the praise back in the activity result. A second
 * test runs two detail screens through an interleaved lifecycle and checks that back still
 * finishes the first. The grid helper searches the emoji panel's view tree depth first for its
 * first GridView.
 */
package com.garsano.beenest.section.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BBSDetailActivityTest {

	@Test
	public void showsThePostCommentsWithAnEmojiAndPraises() throws Exception {
		// Signing in comes before the launch, so the screen starts with a user.
		Screens.signIn();
		BBSDetailActivity detail = (BBSDetailActivity) AppStart.launch(".section.group.BBSDetailActivity", "circleId:long=1");
		AppStart.run(0.5);
		assertEquals("水电改造完成，开槽很整齐", ((TextView) detail.findViewById(R.id.tv_group_item_title)).getText().toString());
		assertEquals("2", ((TextView) detail.findViewById(R.id.tv_group_item_praise)).getText().toString());
		assertEquals(2, detail.comments.size());
		// The first comment carries one reply in its nested list.
		assertEquals(1, detail.comments.get(0).getCommonetList().size());

		GridView emojis = grid((ViewGroup) detail.findViewById(R.id.emojicons));
		emojis.performItemClick(null, 0, 0);
		// The emoji text is read back from the edit box instead of being written out, so the later
		// check only needs the picked emoji first and 好看 after it; commentLayout is reached
		// through the class, not the instance.
		String emoji = BBSDetailActivity.commentLayout.commentEdit.getText().toString();
		BBSDetailActivity.commentLayout.commentEdit.append("好看");
		((ViewGroup) BBSDetailActivity.commentLayout).getChildAt(1).performClick();
		AppStart.run(0.5);
		assertEquals(3, detail.comments.size());
		assertEquals(emoji + "好看", detail.comments.get(2).getContent());

		detail.findViewById(R.id.tv_group_item_praise).performClick();
		AppStart.run(0.5);
		assertEquals("3", ((TextView) detail.findViewById(R.id.tv_group_item_praise)).getText().toString());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// The result carries praise 1 and num 4, while the shown count moved from 2 to 3.
		assertEquals(1L, shadowOf(detail).getResultIntent().getLongExtra("praise", 0));
		assertEquals(4L, shadowOf(detail).getResultIntent().getLongExtra("num", 0));
	}

	@Test
	public void backClosesTheFirstPageAfterASecondOneClosed() throws Exception {
		// Both screens are built from this one intent, so they show the same circleId.
		Intent post = new Intent().putExtra(BBSDetailActivity.CIRCLE_ID_EXTRA, 1L);
		// Order matters: the first screen is paused before the second is set up and stopped after
		// it, as when one page opens on top of another.
		ActivityController<BBSDetailActivity> first = Robolectric.buildActivity(BBSDetailActivity.class, post).setup().pause();
		ActivityController<BBSDetailActivity> second = Robolectric.buildActivity(BBSDetailActivity.class, post).setup();
		first.stop();
		// The second screen handles back and pauses; only after the first is restarted and resumed
		// is the second stopped and destroyed.
		second.get().onBackPressed();
		second.pause();
		first.restart().resume();
		second.stop().destroy();
		first.get().onBackPressed();
		// The first screen must still finish on back even though another instance of the same
		// class was closed in between.
		assertTrue(first.get().isFinishing());
	}

	/**
	 * Returns the first GridView met in a depth-first walk under group, checking each child before
	 * descending into it, or null when none exists, in which case the caller's performItemClick
	 * throws.
	 */
	private static GridView grid(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			GridView found = child instanceof GridView ? (GridView) child : child instanceof ViewGroup ? grid((ViewGroup) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
