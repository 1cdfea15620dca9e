/*
 * Evaluates finished orders from OrderDetailActivity: order 7 goes to Publish688EvaluateActivity,
 * and order 6 goes to PublishDecorationEvaluateActivity with a photo. Each test submits an
 * evaluation and returns to the detail screen, then opens the same evaluate screen again to check
 * that it shows what was sent. The detail screen's btn2 both starts an evaluation and later shows
 * it.
 */
package com.garsano.beenest.section.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class PublishEvaluateTest {

	@Test
	public void theOwnerEvaluatesTheFinishedPackageAndThenSeesTheEvaluation() throws Exception {
		AppServer.signIn("13800138000");
		Activity detail = AppStart.launch(".section.order.OrderDetailActivity", "orderId:int=7");
		AppStart.run(0.5);
		// The detail's btn2 reads evaluate before the evaluation and view-evaluation after it.
		assertEquals("评价", text(detail, R.id.btn2));
		detail.findViewById(R.id.btn2).performClick();
		Publish688EvaluateActivity publish = (Publish688EvaluateActivity) AppStart.run(0.5);
		publish.evaluateContent.setText("很好");
		// Two characters is below the five-character minimum, so the submit is refused with a
		// toast and the screen stays.
		publish.findViewById(R.id.sure).performClick();
		assertEquals("亲，评价内容不能少于5个字哦~", ShadowToast.getTextOfLatestToast());
		publish.evaluateContent.setText("套餐实惠，施工规范");
		publish.serviceAttitudeRating.setRating(4);
		publish.findViewById(R.id.sure).performClick();
		// The detail activity being on top shows that the publish screen finished after a valid
		// submit.
		assertEquals(detail, AppStart.run(0.5));
		assertEquals("查看评价", text(detail, R.id.btn2));
		detail.findViewById(R.id.btn2).performClick();
		Publish688EvaluateActivity see = (Publish688EvaluateActivity) AppStart.run(0.5);
		assertEquals("套餐实惠，施工规范", see.evaluateContent.getText().toString());
		assertEquals(4, (int) see.serviceAttitudeRating.getRating());
	}

	@Test
	public void theOwnerEvaluatesTheDesignerWithAPhoto() throws Exception {
		AppServer.signIn("13800138000");
		Activity detail = AppStart.launch(".section.order.OrderDetailActivity", "orderId:int=6");
		AppStart.run(0.5);
		detail.findViewById(R.id.btn2).performClick();
		PublishDecorationEvaluateActivity publish = (PublishDecorationEvaluateActivity) AppStart.run(0.5);
		assertEquals("王设计", text(publish, R.id.name));
		// An 8 by 8 PNG is written to the cache directory, so the picked path points at a real
		// image file.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getPath());
		// The image picker is skipped: onActivityResult is called directly with request code 1 and
		// the path list under select_result.
		publish.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		publish.contentEdit.setText("设计很用心，沟通顺畅");
		publish.findViewById(R.id.sure).performClick();
		assertEquals(detail, AppStart.run(1));
		detail.findViewById(R.id.btn2).performClick();
		PublishDecorationEvaluateActivity see = (PublishDecorationEvaluateActivity) AppStart.run(0.5);
		assertEquals("设计很用心，沟通顺畅", see.contentEdit.getText().toString());
		assertEquals("王设计", text(see, R.id.name));
		assertEquals(1, see.selectedImages.size());
		// The reopened evaluation refers to its one photo by an http address, not by the local
		// file path that was picked.
		assertTrue(see.selectedImages.get(0).startsWith("http"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
