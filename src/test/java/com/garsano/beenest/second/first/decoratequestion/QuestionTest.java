/*
 * Runs the decoration question screens end to end against the test server. It covers the question
 * list, paged by pull-up from page 1, and the question detail with its answers and reply box. It
 * also covers posting a question with a photo chosen in the multi-image picker, and a camera shot
 * taken from that picker. Some tests sign in as a given phone number and one clears the stored
 * user, since reading works without a login while replying does not. The gallery and camera come
 * from a MediaStore provider written in the test and a camera activity registered with the package
 * manager.
 */
package com.garsano.beenest.second.first.decoratequestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.imageselector.MultiImageSelectorActivity;
import com.garsano.beenest.general.widget.AlbumTest;
import com.garsano.beenest.second.first.adapter.QuestionDetailsAdapter;
import com.garsano.beenest.second.first.model.EntityReply;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(AppTestRunner.class)
@Config(application = MyApplication.class)
public class QuestionTest {

	/**
	 * Returns the pull-to-refresh list's inner ListView, whose positions include its header rows.
	 */
	private static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	private static View row(ListView list, int index) {
		// Builds a fresh view for the item at index, shifted past the header rows so that index 0
		// is the first data row.
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	/** A question's detail: a tap on an answer replies to its author, and the reply shows whom it answers. */
	@Test
	public void listOpensAQuestionAndAnAnswerGetsAReply() throws Exception {
		Screens.signIn("13600136000");
		DecorateQuestionActivity questions = Robolectric.buildActivity(DecorateQuestionActivity.class).setup().get();
		TestServer.settle();
		ListView rows = list(questions);
		// Clicking at the header count picks the first question, which opens the detail with that
		// question's id, 1 here.
		rows.performItemClick(row(rows, 0), rows.getHeaderViewsCount(), 0);
		Intent open = shadowOf(questions).getNextStartedActivity();
		assertEquals(1L, open.getLongExtra(QuestionDetailsActivity.KEY_QUESTIONID, 0));

		QuestionDetailsActivity detail = Robolectric.buildActivity(QuestionDetailsActivity.class,
				new Intent().putExtra(QuestionDetailsActivity.KEY_QUESTIONID, 22L)).setup().get();
		TestServer.settle();
		ListView answers = detail.mListView;
		// The two answers are counted with the header and footer rows taken out.
		assertEquals(2, answers.getAdapter().getCount() - answers.getHeaderViewsCount() - answers.getFooterViewsCount());
		// newest first: the designer's answer is the second
		answers.performItemClick(row(answers, 1), answers.getHeaderViewsCount() + 1, 0);
		EditText reply = (EditText) detail.findViewById(R.id.et_content);
		assertEquals("@王设计", reply.getHint().toString());
		reply.setText("谢谢王设计");
		detail.findViewById(R.id.btn_send).performClick();
		TestServer.settle();
		// The sent reply is now the newest, so it is row 0, and its prefix names the author it
		// answers.
		View mine = row(answers, 0);
		assertEquals("谢谢王设计", ((TextView) mine.findViewById(R.id.tv_replyContent)).getText().toString());
		assertEquals("回复王设计:", ((TextView) mine.findViewById(R.id.tv_reply)).getText().toString());
	}

	/** Lists page from 1: pages are added once and past the last only the notice shows; the detail's refresh is wired. */
	@Test
	public void pagingAndRefresh() throws Exception {
		Screens.signIn("13800138000");
		DecorateQuestionActivity questions = Robolectric.buildActivity(DecorateQuestionActivity.class).setup().get();
		TestServer.settle();
		ListView rows = list(questions);
		// The count of rows that are not questions, taken off every total below.
		int headers = rows.getHeaderViewsCount() + rows.getFooterViewsCount();
		assertEquals(20, rows.getAdapter().getCount() - headers);
		questions.onPullUpToRefresh(null);
		TestServer.settle();
		questions.onPullUpToRefresh(null);
		TestServer.settle();
		// 20 from page one and 2 from page two; the second pull-up passes the last page and adds
		// nothing.
		assertEquals(22, rows.getAdapter().getCount() - headers);
		assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());

		QuestionDetailsActivity detail = Robolectric.buildActivity(QuestionDetailsActivity.class,
				new Intent().putExtra(QuestionDetailsActivity.KEY_QUESTIONID, 22L)).setup().get();
		TestServer.settle();
		PullToRefreshListView refresh = (PullToRefreshListView) detail.findViewById(R.id.pullToRefreshListView);
		// A pull-down reload must end and leave the two answers, not add them a second time.
		refresh.autoPullRefreshing();
		TestServer.settle();
		assertFalse(refresh.isRefreshing());
		assertEquals(2, detail.mListView.getAdapter().getCount() - detail.mListView.getHeaderViewsCount()
				- detail.mListView.getFooterViewsCount());
		// The notice is read without settling, so it must show as soon as the pull-up is made.
		detail.onPullUpToRefresh(refresh);
		assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());
	}

	/** Signed out (the home page's logs reach the questions without a login): the detail shows, a reply is refused. */
	@Test
	public void signedOutReadsAndIsAskedToLogIn() throws Exception {
		// Clearing the stored user signs the app out before the detail opens.
		UserConfig.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
		QuestionDetailsActivity detail = Robolectric.buildActivity(QuestionDetailsActivity.class,
				new Intent().putExtra(QuestionDetailsActivity.KEY_QUESTIONID, 22L)).setup().get();
		TestServer.settle();
		ListView answers = detail.mListView;
		// Reading works signed out, and the reply row still names whom it answers.
		assertEquals("回复王设计:", ((TextView) row(answers, 0).findViewById(R.id.tv_reply)).getText().toString());
		answers.performItemClick(row(answers, 1), answers.getHeaderViewsCount() + 1, 0);
		((EditText) detail.findViewById(R.id.et_content)).setText("请问多少钱？");
		detail.findViewById(R.id.btn_send).performClick();
		TestServer.settle();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	/** An answer to the signed-in user drops the "回复" prefix, whatever the size of the ids. */
	@Test
	public void answerToMeHasNoReplyPrefix() {
		Screens.signIn("13700137000");
		EntityReply reply = new EntityReply();
		reply.setTargetName("新用户");
		// The target id is the signed-in user's own id, read as a string and parsed to a Long.
		reply.setTargetId(Long.valueOf(UserConfig.getInstance().getUserId(RuntimeEnvironment.getApplication())));
		ArrayList<EntityReply> replies = new ArrayList<EntityReply>();
		replies.add(reply);
		// A plain started Activity serves as the adapter's context, and the row is built with no
		// list parent.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View row = new QuestionDetailsAdapter(activity, replies).getView(0, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.tv_reply).getVisibility());
	}

	/** A question with a photo: the photo is uploaded, the question posted, and the list shows it first. */
	@Test
	public void postAQuestionWithAPhoto() throws Exception {
		Screens.signIn("13800138000");
		DecorateQuestionActivity questions = Robolectric.buildActivity(DecorateQuestionActivity.class).setup().get();
		TestServer.settle();
		questions.findViewById(R.id.img_right).performClick();
		// The form is started for a result, and the same intent is used later to hand the list its
		// answer.
		Intent post = shadowOf(questions).getNextStartedActivityForResult().intent;
		PostQuestionActivity form = Robolectric.buildActivity(PostQuestionActivity.class, post).setup().get();
		final File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		// An 8×8 PNG gives the picker a real image file to select.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		GridView photos = (GridView) form.findViewById(R.id.grid_imgs);
		// Cell 0 of the photo grid opens the multi-image picker for a result.
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		// the phone's gallery holds the photo: the picker (the camera's cell first) picks it
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new AlbumTest.Gallery() {
			@Override
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				// MatrixCursor.addRow needs one value per column. The picker's query is therefore
				// expected to ask for a single column, which is filled with the photo's path.
				MatrixCursor rows = new MatrixCursor(columns);
				rows.addRow(new Object[] { photo.getPath() });
				return rows;
			}
		});
		MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
		((GridView) picker.findViewById(R.id.grid)).performItemClick(null, 1, 0);
		// With the photo at item 1 selected, commit sets the picker's result, which is then passed
		// to the form as the system would pass it.
		picker.findViewById(R.id.commit).performClick();
		shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		((EditText) form.findViewById(R.id.et_title)).setText("吊顶用什么材料？");
		((EditText) form.findViewById(R.id.et_content)).setText("客厅吊顶，石膏板还是铝扣板？");
		// The form answers RESULT_OK once the post has gone through.
		form.findViewById(R.id.tv_right).performClick();
		TestServer.settle();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

		// Handing RESULT_OK to the list makes it reload, after which the new question is the first
		// row, with the has-image mark shown.
		shadowOf(questions).receiveResult(post, Activity.RESULT_OK, null);
		TestServer.settle();
		View first = row(list(questions), 0);
		assertEquals("吊顶用什么材料？", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.img_haveimg).getVisibility());
	}

	/** A photo taken with the camera is picked, also when Android has closed the picker meanwhile. */
	@Test
	public void cameraPhotoIsPickedAfterThePickerIsRecreated() throws Exception {
		// A resolvable camera activity is registered for ACTION_IMAGE_CAPTURE so that the picker's
		// camera cell can start it.
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.android.camera";
		camera.activityInfo.name = "com.android.camera.Camera";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		// the phone's media store: no pictures yet, and the camera's file handed to it stays a file
		AlbumTest.Gallery media = new AlbumTest.Gallery() {
			@Override
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				// A null cursor leaves the gallery without pictures.
				return null;
			}

			@Override
			public Bundle call(String method, String path, Bundle extras) {
				// The media store's call answers with a file URI for the given path, so the shot
				// stays a plain file path.
				Bundle scanned = new Bundle();
				scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
				return scanned;
			}
		};
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		// attachInfo gives the provider the MediaStore authority before it is registered under
		// that same authority.
		media.attachInfo(RuntimeEnvironment.getApplication(), info);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		// as the question form opens it
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
				.putExtra("show_camera", true).putExtra("max_select_count", 3).putExtra("select_count_mode", 1);
		ActivityController<MultiImageSelectorActivity> picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup();
		((GridView) picker.get().findViewById(R.id.grid)).performItemClick(null, 0, 0);
		Intent shot = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
		// The capture intent's EXTRA_OUTPUT names the file the camera would write, and an empty
		// file is created there.
		File photo = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		new FileOutputStream(photo).close();
		// recreate drops the picker instance that started the camera. The result goes to the new
		// instance, which must still know the shot's path.
		picker.recreate();
		shadowOf(picker.get()).receiveResult(shot, Activity.RESULT_OK, null);
		// The shot's path comes back as the first selected result.
		assertEquals(photo.getPath(), shadowOf(picker.get()).getResultIntent().getStringArrayListExtra("select_result").get(0));
	}

	/** A tap on the question's block above the answers leaves the reply aimed at the asker. */
	@Test
	public void questionBlockTapKeepsTheReplyTarget() throws Exception {
		QuestionDetailsActivity detail = Robolectric.buildActivity(QuestionDetailsActivity.class,
				new Intent().putExtra(QuestionDetailsActivity.KEY_QUESTIONID, 22L)).setup().get();
		TestServer.settle();
		EditText reply = (EditText) detail.findViewById(R.id.et_content);
		CharSequence hint = reply.getHint();
		// The last header position is the question's own block above the answers, and tapping it
		// must not change the reply hint.
		detail.mListView.performItemClick(null, detail.mListView.getHeaderViewsCount() - 1, 0);
		assertEquals(hint, reply.getHint());
	}
}
