package com.garsano.beenest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.model.EntityManger;
import com.garsano.beenest.server.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: signing in, starting a screen, and finding what it shows. */
public final class Screens {

	private Screens() {
	}

	/** Signs phone in as the login screen does: the server's answer kept by UserConfig. */
	public static void signIn(String phone) {
		// The server's sign-in answer is parsed as EntityManger and saved as the login screen
		// does.
		UserConfig.getInstance().saveUserInfo(JSON.parseObject(AppServer.signIn(phone), EntityManger.class), RuntimeEnvironment.getApplication());
	}

	/** Signs in the seed's owner of the carts, orders and projects. */
	public static void signIn() {
		// The seed's owner signs in with this phone.
		signIn("13800138000");
	}

	/** Starts c with the caller's extras and waits for its answers. */
	public static <T extends Activity> T start(Class<T> c, Intent extras) throws Exception {
		// setClass changes the caller's intent in place and returns it, so callers pass only the
		// extras.
		T a = Robolectric.buildActivity(c, extras.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
		// Settling waits until the screen's first answers are shown.
		TestServer.settle();
		return a;
	}

	/** The first shown view under root whose text is text, or null. */
	public static View find(View root, String text) {
		java.util.List<View> all = findAll(root, text);
		return all.isEmpty() ? null : all.get(0);
	}

	/** Every shown view under root whose text is text. */
	public static java.util.List<View> findAll(View root, String text) {
		java.util.List<View> all = new java.util.ArrayList<View>();
		// A hidden or gone view hides its whole subtree.
		if (root.getVisibility() == View.VISIBLE) {
			// Only whole-text matches count.
			if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
				all.add(root);
			}
			if (root instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
					all.addAll(findAll(((ViewGroup) root).getChildAt(i), text));
				}
			}
		}
		return all;
	}

	/** Taps the shown view with text under root (the whole latest dialog when root is null). */
	public static void click(View root, String text) {
		// Idling first lets pending posts and dialogs show.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		View v = find(root != null ? root : dialog(), text);
		if (v == null) {
			throw new AssertionError("nothing shows " + text);
		}
		// as a finger would: the view, else the row or view around it that takes the tap
		while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
			View parent = (View) v.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			v = parent;
		}
		v.performClick();
	}

	public static View dialog() {
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog must have been shown.
		return d.getWindow().getDecorView();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
