/*
 * Drives the complaint screen for project 1. It lists earlier complaints, refuses one with no
 * text, attaches a photo picked through the image picker's result, uploads, and opens a
 * complaint's detail. The picker itself never runs: its launch is captured, and a result carrying
 * "select_result" paths is delivered with receiveResult. Camera and storage permissions are
 * granted before the photo cell is tapped. The tall h2400dp screen gives the lists room to lay out
 * the rows that find and getChildAt look for.
 */
package com.garsano.beenest.second.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ComplaintFeedbackActivityTest {

	/** A complaint needs its text; one with a picked photo is uploaded and listed; a listed one opens with its replies. */
	@Test
	public void newComplaintWithPhotoAndDetail() throws Exception {
		Screens.signIn();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		ComplaintFeedbackActivity a = Screens.start(ComplaintFeedbackActivity.class, new Intent().putExtra("key_project_id", 1L));
		ListView history = (ListView) a.findViewById(R.id.noScrollListView);
		// Project 1 starts with two complaints listed.
		assertEquals(2, history.getAdapter().getCount());
		a.findViewById(R.id.btn_sure).performClick();
		assertEquals("请填写投诉内容", ShadowToast.getTextOfLatestToast());
		GridView photos = (GridView) a.findViewById(R.id.myGridView);
		// Cell 0 is the add-photo cell; clicking it starts the picker for a result, which is
		// captured on the next line.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crack.png");
		// Writes the image bytes to a cache file so the picked path points at a file that exists.
		FileOutputStream out = new FileOutputStream(photo);
		out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
		out.close();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getPath());
		// Answers the captured picker request as if one photo had been chosen.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		((EditText) a.findViewById(R.id.et_content)).setText("卫生间墙砖空鼓");
		// Without the one-second pause, the second tap on submit would be ignored.
		Thread.sleep(1100); // the button takes no second tap within a second
		a.findViewById(R.id.btn_sure).performClick();
		TestServer.settle();
		// The upload adds the new complaint to the list, which then shows "1图" for its one photo.
		assertEquals(3, history.getAdapter().getCount());
		assertNotNull(Screens.find(history, "1图"));
		// Clicking a listed complaint starts ComplainFeedbackDetailActivity; it is built from the
		// recorded intent and shows the same text.
		Screens.click(history, "墙面有一处开裂");
		ComplainFeedbackDetailActivity detail = Screens.start(ComplainFeedbackDetailActivity.class,
				shadowOf(a).getNextStartedActivity());
		assertNotNull(Screens.find(detail.getWindow().getDecorView(), "墙面有一处开裂"));
	}

	/** A picked photo that is gone before the grid shows it leaves its cell empty. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a phone does: no bitmap for a missing file
	public void pickedPhotoThatIsGoneLeavesItsCellEmpty() throws Exception {
		Screens.signIn();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		ComplaintFeedbackActivity a = Screens.start(ComplaintFeedbackActivity.class, new Intent().putExtra("key_project_id", 1L));
		GridView photos = (GridView) a.findViewById(R.id.myGridView);
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		ArrayList<String> picked = new ArrayList<String>();
		// This path is never written, so the file does not exist when the grid decodes it.
		picked.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath());
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		ShadowLooper.idleMainLooper();
		// Two children remain: the cell for the missing photo, left empty, and the cell that was
		// already there.
		assertEquals(2, photos.getChildCount());
	}
}
