package com.garsano.beenest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric (not a test: the default test run leaves it out, its name has no "Test"):
 * <pre>mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=&lt;class&gt;] [-Dextras=k=v,...] [-Dseconds=5]</pre>
 * With the server stand-in running (AppTestRunner), Robolectric makes the Application of the manifest, then this
 * starts the LAUNCHER activity as Android would (or the activity named, a full or a ".relative" class name, with
 * the extras as `am start` gives them: k=v is a String, k:int=5, k:long=5, k:boolean=true, k:double=1.5 are typed),
 * with the manifest's permissions granted as by a user who allowed them. It lets the app run for the given seconds
 * (activities that it starts are started, finished ones end and hand back their result), writes a PNG of the screen
 * to target/app-start.png and prints the texts shown. The start's tests use the same launch and run.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** The request code each activity of the stack was started with (-1: no result wanted). */
	private static final List<Integer> requests = new ArrayList<Integer>();

	@Test
	public void start() throws Exception {
		launch(System.getProperty("activity"), System.getProperty("extras"));
		run(Double.parseDouble(System.getProperty("seconds", "5")));
		Activity top = top();
		shot(top, "target/app-start.png");
		System.out.println("== " + top.getClass().getName() + " (target/app-start.png)");
		for (String text : texts(top)) {
			System.out.println(text);
		}
	}

	/** Starts the activity named (null: the LAUNCHER one) with the extras "k=v,k:type=v,...". */
	public static Activity launch(String activity, String extras) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (permissions != null) {
			shadowOf(app).grantPermissions(permissions);
		}
		Intent intent;
		if (activity == null || activity.isEmpty()) {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
			intent.setClassName(app, found.get(0).activityInfo.name);
		} else {
			intent = new Intent().setClassName(app, activity.startsWith(".") ? app.getPackageName() + activity : activity);
		}
		if (extras != null) {
			for (String extra : extras.split(",")) {
				putExtra(intent, extra);
			}
		}
		stack.clear();
		requests.clear();
		start(intent, -1);
		return top();
	}

	private static void putExtra(Intent intent, String extra) {
		int eq = extra.indexOf('=');
		String key = extra.substring(0, eq), value = extra.substring(eq + 1), type = "string";
		if (key.contains(":")) {
			type = key.substring(key.indexOf(':') + 1);
			key = key.substring(0, key.indexOf(':'));
		}
		if (type.equals("int")) {
			intent.putExtra(key, Integer.parseInt(value));
		} else if (type.equals("long")) {
			intent.putExtra(key, Long.parseLong(value));
		} else if (type.equals("boolean")) {
			intent.putExtra(key, Boolean.parseBoolean(value));
		} else if (type.equals("double")) {
			intent.putExtra(key, Double.parseDouble(value));
		} else {
			intent.putExtra(key, value);
		}
	}

	@SuppressWarnings("unchecked")
	private static void start(Intent intent, int requestCode) throws Exception {
		Activity below = stack.isEmpty() ? null : top();
		if (below != null) {
			stack.get(stack.size() - 1).pause();
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		requests.add(requestCode);
		if (below != null && !below.isFinishing()) {
			stack.get(stack.size() - 2).stop();
		}
	}

	/** The activity on top. */
	public static Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/**
	 * Lets the app run for about the given seconds of its clock, and until the server stand-in has answered
	 * everything: starts the activities it starts, ends those that finish.
	 */
	public static Activity run(double seconds) throws Exception {
		for (int ms = 0; ms < seconds * 1000; ms += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
			follow();
		}
		TestServer.settle();
		follow();
		return top();
	}

	private static void follow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		boolean changed = true;
		while (changed) {
			changed = false;
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				int requestCode = shadowOf(top()).getNextStartedActivityForResult().requestCode;
				if (next.getComponent() == null) {
					ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
					if (info == null) {
						changed = true;
						continue;
					}
					next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
				}
				start(next, requestCode);
				changed = true;
				continue;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity activity = stack.get(i).get();
				if (activity.isFinishing() && (stack.size() > 1 || i > 0)) {
					ActivityController<? extends Activity> done = stack.remove(i);
					int requestCode = requests.remove(i);
					boolean wasTop = i == stack.size();
					done.pause().stop().destroy();
					if (wasTop && !stack.isEmpty()) {
						if (requestCode >= 0) {
							shadowOf(top()).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(),
									shadowOf(activity).getResultIntent());
						}
						stack.get(stack.size() - 1).restart().resume();
					}
					changed = true;
					break;
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog shown over the activity, if any. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Writes a PNG of the screen: the activity, and the dialog shown over it. */
	public static void shot(Activity activity, String file) throws Exception {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(activity.getWindow().getDecorView(), canvas, dm.widthPixels, dm.heightPixels, true);
		if (dialog() != null) {
			canvas.drawColor(0x99000000);
			draw(dialog().getWindow().getDecorView(), canvas, dm.widthPixels, dm.heightPixels, false);
		}
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void draw(View view, Canvas canvas, int width, int height, boolean full) {
		int mode = full ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
		view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		canvas.save();
		if (!full) {
			canvas.translate((width - view.getMeasuredWidth()) / 2f, (height - view.getMeasuredHeight()) / 2f);
		} else {
			canvas.drawColor(Color.WHITE);
		}
		view.draw(canvas);
		canvas.restore();
	}

	/** The texts shown: of the activity's visible text views, then of the dialog's. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		if (dialog() != null) {
			collect(dialog().getWindow().getDecorView(), texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
