package com.garsano.beenest.second.sale;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.model.EntityManger;
import com.garsano.beenest.server.AppServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the shop and decoration tests share: the seed's owner signed in, and finding what a screen shows. */
public final class Screens {

	private Screens() {
	}

	/** Signs in the seed's owner of the carts, orders and projects, on the server and in the app. */
	public static void signIn() {
		AppServer.signIn("13800138000");
		UserConfig.getInstance().saveUserInfo(JSON.parseObject("{code:1,content:{account:{id:1,name:'林小蜂',mobile:'13800138000',isExcuse:0}}}",
				EntityManger.class), RuntimeEnvironment.getApplication());
	}

	/** The first shown view under root whose text is text, or null. */
	public static View find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Every shown view under root whose text is text. */
	public static java.util.List<View> findAll(View root, String text) {
		java.util.List<View> all = new java.util.ArrayList<View>();
		if (root.getVisibility() == View.VISIBLE) {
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
		return d.getWindow().getDecorView();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
