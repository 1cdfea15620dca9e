/*
 * Tests the post composer: an empty post is refused with a toast, pictures come in through the
 * picker's result, and publishing finishes the screen with RESULT_OK. The stored post is then
 * fetched straight from GroupApi to check its text and photo ids. The second test hands the
 * composer a path to a file that was never written and checks that publishing shows an
 * unreadable-picture toast and closes its dialog.
 */
package com.garsano.beenest.section.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(AppTestRunner.class)
public class PostBBSActivityTest {

	@Test
	public void postsTheTextWithTheUploadedPictures() throws Exception {
		Screens.signIn();
		// EXTRA_TYPE 0 travels in the launching intent; the second test builds the screen without
		// any extras.
		PostBBSActivity post = Robolectric.buildActivity(PostBBSActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PostBBSActivity.class).putExtra(PostBBSActivity.EXTRA_TYPE, 0)).setup().get();
		post.findViewById(R.id.btnPublish).performClick();
		// Publishing with no content is refused with a toast before any picture is chosen.
		assertEquals("请填写内容！", ShadowToast.getTextOfLatestToast());

		ArrayList<String> picked = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
			FileOutputStream out = new FileOutputStream(photo);
			// Each picked picture is a real 8 by 8 PNG in the cache directory, named photo0.png
			// and photo1.png, so code that reads the files finds valid images.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			picked.add(photo.getPath());
		}
		GridView photos = (GridView) post.findViewById(R.id.picGridview);
		// Tapping grid position 0 starts the picker for a result; its intent is taken back and
		// answered with the two paths under select_result.
		photos.performItemClick(null, 0, 0);
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", picked));
		// Two picked pictures give an adapter count of 3, one more than the pictures.
		assertEquals(3, post.adapter.getCount());
		((TextView) post.findViewById(R.id.etContent)).setText("客厅完工啦");
		// The anonymous Callable below reads the screen through this final local.
		final PostBBSActivity form = post;
		post.findViewById(R.id.btnPublish).performClick();
		// The wait is given a condition on form.isFinishing(); the result check below assumes
		// publishing has closed the screen by then.
		TestServer.await(new Callable<Boolean>() {
			public Boolean call() {
				return form.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

		// A one-element array lets the anonymous callback hand the parsed page back to the test.
		final JSONObject[] list = new JSONObject[1];
		// Only onSuccess stores anything; after a failure list[0] stays null and the getJSONArray
		// call below throws.
		GroupApi.getInstance().getPostList(post, false, 1, 10, "全部", new RequestCallBack() {
			public void onSuccess(int code, Object obj) {
				list[0] = JSON.parseObject(((EntityString) obj).getContent());
			}

			public void onFailure(int code, Object obj) {
			}

			public void onNetworkError() {
			}
		});
		TestServer.settle();
		JSONObject newest = list[0].getJSONArray("pageData").getJSONObject(0);
		assertEquals("客厅完工啦", newest.getString("content"));
		// photoIds is a comma-separated string, so two uploaded pictures split into two parts.
		assertEquals(2, newest.getString("photoIds").split(",").length);
	}

	@Test
	public void aPickedPictureGoneBeforePublishingEndsTheWait() throws Exception {
		PostBBSActivity post = Robolectric.buildActivity(PostBBSActivity.class).setup().get();
		ArrayList<String> picked = new ArrayList<String>();
		// gone.png is never created, so the picked path names no file.
		picked.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath());
		((GridView) post.findViewById(R.id.picGridview)).performItemClick(null, 0, 0);
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", picked));
		((TextView) post.findViewById(R.id.etContent)).setText("客厅完工啦");
		post.findViewById(R.id.btnPublish).performClick();
		assertEquals("图片无法读取，请重新选择！", ShadowToast.getTextOfLatestToast());
		// A dialog must have been opened, since getLatestDialog would otherwise give null, and it
		// must no longer be showing after the failed read.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
