/*
 * Robolectric tests cover the circle feed, a post's detail with its comments, and the new-post
 * form. Screens are started with Screens.start, and the tests wait on the test server with
 * settle(), or with await() when a result takes more than one answer. Feeds are read through
 * MiYouSupport's row and rows, and text() reads a TextView inside one row. Each test signs in with
 * its own phone number, so praises, comments and posts are made as different users.
 */
package com.garsano.beenest.second.second;

import static com.garsano.beenest.Screens.signIn;
import static com.garsano.beenest.Screens.start;
import static com.garsano.beenest.second.second.MiYouSupport.reachEnd;
import static com.garsano.beenest.second.second.MiYouSupport.row;
import static com.garsano.beenest.second.second.MiYouSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.second.second.model.EntityCircle;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(AppTestRunner.class)
public class CircleTest {

	/**
	 * The id is looked up within the given row only, so the same id in another row is never
	 * matched.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The feed of all cities, narrowed to the city picked; a praise counts at once. */
	@Test
	public void feedByCityAndPraise() throws Exception {
		signIn("13800138000");
		Activity circle = start(CircleActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) circle.findViewById(R.id.pullToRefreshListView);
		// The feed for all cities shows 10 rows on its first page.
		assertEquals(10, rows(list));
		circle.findViewById(R.id.tv_right).performClick();
		Intent city = shadowOf(circle).getNextStartedActivityForResult().intent;
		// The city picker's answer is fed straight back as a result: city id 12, named 福州. The
		// feed reloads for that city and shows 3 posts.
		shadowOf(circle).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("key_city_id", 12L).putExtra("key_city_name", "福州"));
		TestServer.settle();
		assertEquals("福州", ((TextView) circle.findViewById(R.id.tv_right)).getText().toString());
		assertEquals(3, rows(list));

		View first = row(list, 0);
		// The count is read before the tap, so the check is against this row's own number rather
		// than a fixed one.
		int praises = Integer.parseInt(text(first, R.id.tv_praise));
		first.findViewById(R.id.tv_praise).performClick();
		TestServer.settle();
		// The same View object is read again, so the rise shows in the row itself without a
		// reload.
		assertEquals(String.valueOf(praises + 1), text(first, R.id.tv_praise));
	}

	/** The last row and a pull-up both ask for the next page before it comes: its posts show once. */
	@Test
	public void nextPageAskedTwiceShowsOnce() throws Exception {
		CircleActivity circle = start(CircleActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) circle.findViewById(R.id.pullToRefreshListView);
		// reachEnd brings the last row into view, which asks for the next page. The pull-up asks
		// again before that page answers, and the list shows 10 + 2 = 12 rows, not 14.
		reachEnd(list);
		circle.onPullUpToRefresh(list);
		TestServer.settle();
		assertEquals(12, rows(list));
	}

	/** A comment and a reply to it show at once, and the feed gets the new count back. */
	@Test
	public void commentAndReply() throws Exception {
		signIn("13700000004");
		Activity detail = start(CirclePostDetailActivity.class, new Intent().putExtra("key_id", 1L));
		PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.pullToRefreshListView);
		// Post 1 starts with 2 comments.
		assertEquals(2, rows(list));
		EditText input = (EditText) detail.findViewById(R.id.et_content);
		input.setText("开槽很专业");
		detail.findViewById(R.id.view_send).performClick();
		TestServer.settle();
		assertEquals(3, rows(list));
		// The new comment is appended at index 2 with its time already filled in.
		View mine = row(list, 2);
		assertEquals("开槽很专业", text(mine, R.id.tv_content));
		assertNotEquals("", text(mine, R.id.tv_time));

		// Tapping the first comment makes the next send a reply to that comment.
		row(list, 0).performClick();
		// The 1100 ms wait keeps the second send from being taken as a quick repeat of the first
		// one.
		Thread.sleep(1100); // a second tap on send, not a double tap
		input.setText("同问");
		detail.findViewById(R.id.view_send).performClick();
		TestServer.settle();
		ListView replies = (ListView) row(list, 0).findViewById(R.id.noScrollListView);
		// The last reply is built through the adapter rather than read from the children, so it
		// need not be laid out.
		String last = text(replies.getAdapter().getView(replies.getAdapter().getCount() - 1, null, replies), R.id.etv_comment);
		// A reply reads as the replier, 回复, the author of the comment, a colon and then the text.
		assertEquals("李娜回复陈晓:同问", last);

		detail.findViewById(R.id.img_back).performClick();
		EntityCircle back = (EntityCircle) shadowOf(detail).getResultIntent().getSerializableExtra("data");
		// Going back returns the post under data with its comment count, 3 + 2 = 5, which takes in
		// the new comment and the reply.
		assertEquals(3 + 2, back.getComment());
	}

	/** A new post with a photo: the photo goes up, the post is published and leads the feed. */
	@Test
	public void newPostWithAPhoto() throws Exception {
		signIn("13900139000");
		Activity post = start(PostPostActivity.class, new Intent());
		// An 8×8 PNG written to the cache dir is the photo to pick.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "circle.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getPath());
		GridView photos = (GridView) post.findViewById(R.id.myGridView);
		// Tapping the first grid cell leads to two activities being started for a result, one
		// after the other. The first is answered with code 0 and no data, and the second with OK
		// and the photo path under select_result.
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, 0, null);
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", picked));
		((EditText) post.findViewById(R.id.et_content)).setText("新家客厅完工");
		post.findViewById(R.id.btn_sure).performClick();
		final Activity sent = post;
		// await keeps waiting until the form is finishing, which takes in both the photo upload
		// and the publish.
		TestServer.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return sent.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

		// A freshly opened feed shows the new post first, with its photo grid visible.
		Activity circle = start(CircleActivity.class, new Intent());
		View first = row((PullToRefreshListView) circle.findViewById(R.id.pullToRefreshListView), 0);
		assertEquals("新家客厅完工", text(first, R.id.tv_content));
		assertEquals(View.VISIBLE, first.findViewById(R.id.myGridView).getVisibility());
	}
}
