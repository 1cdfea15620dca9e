package com.evmevex.qysdk.service;

import android.content.Intent;
import android.graphics.Bitmap;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(AppTestRunner.class)
public class UploadServiceTest {

	/** A captured cover is uploaded and saved as the channel's cover; then the picture is deleted. */
	@Test
	public void coverIsUploadedThenDeleted() throws Exception {
		AppServer.signIn("13800138000");
		final File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "厨房.jpg");
		FileOutputStream out = new FileOutputStream(cover);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Intent intent = new Intent().putExtra("id", Long.valueOf(2)).putExtra("path", cover.getPath());
		Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
		TestServer.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !cover.exists();
			}
		});
	}
}
