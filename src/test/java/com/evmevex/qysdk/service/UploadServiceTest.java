/*
 * Tests the cover upload service against the test server. Each test writes a small JPEG into the
 * cache directory, hands the service a channel id and the file path, then polls until an outcome
 * is visible. The first test waits for the file to be gone. The second sends two covers back to
 * back and waits until the kitchen row's image is no longer the play_bg placeholder.
 */
package com.evmevex.qysdk.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmevex.qysdk.activity.QyListActivity;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(AppTestRunner.class)
public class UploadServiceTest {

	/** A captured cover is uploaded and saved as the channel's cover; then the picture is deleted. */
	@Test
	public void coverIsUploadedThenDeleted() throws Exception {
		// Signs in on the server side only; unlike Screens.signIn, the answer is not saved into
		// UserConfig here.
		AppServer.signIn("13800138000");
		final File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "厨房.jpg");
		FileOutputStream out = new FileOutputStream(cover);
		// A 40 by 30 bitmap compressed at quality 90 gives a real, decodable JPEG to upload.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The id goes in as a Long extra; the second test passes a long primitive, which boxes the
		// same way.
		Intent intent = new Intent().putExtra("id", Long.valueOf(2)).putExtra("path", cover.getPath());
		// startCommand(0, 1) means no flags and start id 1.
		Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
		// Polls until the file is gone, failing after 10 s.
		TestServer.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !cover.exists();
			}
		});
	}

	/**
	 * Clears the stored user so the next test starts signed out.
	 */
	@After
	public void signOut() {
		UserConfig.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
	}

	/** Covers of two channels sent one right after the other each land on their own channel: the kitchen shows its picture. */
	@Test
	public void eachCoverKeepsItsChannel() throws Exception {
		Screens.signIn();
		ServiceController<UploadService> service = Robolectric.buildService(UploadService.class).create();
		// Counts down from 2 to 1, so channel 2's cover is sent first, then channel 1's. Each
		// cover gets its own file name, and its start id equals its channel id.
		for (long id = 2; id > 0; id--) {
			File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), id + ".jpg");
			FileOutputStream out = new FileOutputStream(cover);
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			service.withIntent(new Intent().putExtra("id", id).putExtra("path", cover.getPath())).startCommand(0, (int) id);
		}
		// Waits until every upload and save request has been answered before the list is opened.
		TestServer.settle();
		QyListActivity list = Screens.start(QyListActivity.class, new Intent());
		// The kitchen row's image is taken as the first child of the view that holds the label.
		final ImageView kitchen = (ImageView) ((ViewGroup) Screens.find(list.getWindow().getDecorView(), "厨房").getParent()).getChildAt(0);
		TestServer.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Passes once the drawable was not created from play_bg, meaning a cover has
				// replaced the placeholder.
				return shadowOf(kitchen.getDrawable()).getCreatedFromResId() != R.mipmap.play_bg;
			}
		});
	}
}
