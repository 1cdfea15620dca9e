package com.garsano.beenest.second.second;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;
import com.garsano.beenest.general.utils.UserConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;

/** What the tests of the MiYou, discover and "me" screens share. */
public final class MiYouSupport {

	/**
	 * Holds static helpers only and is never instantiated.
	 */
	private MiYouSupport() {
	}

	/**
	 * Signing out clears the stored user info.
	 */
	static void signOut() {
		UserConfig.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
	}

	/** Starts the activity that from last started, as Android would. */
	static Activity next(Activity from) throws Exception {
		// This consumes the queued intent. If nothing was started, the next line fails with a
		// NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Screens.start(type, intent);
	}

	/**
	 * Depth-first; the first match wins. Only views that are shown count, so hidden views with the
	 * same text are skipped. Returns null when nothing matches.
	 */
	static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void click(Activity activity, String text) throws Exception {
		// A missing text fails here with a NullPointerException. Settling afterwards lets any
		// server reply the click caused be handled.
		find(activity.getWindow().getDecorView(), text).performClick();
		TestServer.settle();
	}

	/** The rows of the list's adapter (headers left out), each as the adapter draws it. */
	static View row(PullToRefreshListView list, int position) {
		ListView view = list.getRefreshableView();
		// The ListView wraps its adapter because the pull-to-refresh list adds a header, so
		// positions here leave the header out.
		ListAdapter adapter = ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
		// A null convertView makes the adapter build a fresh row rather than reuse one on screen.
		return adapter.getView(position, null, view);
	}

	static int rows(PullToRefreshListView list) {
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
	}

	/** Scrolls the pull-to-refresh list to its end, which asks for the next page, and waits for the answer. */
	static void scrollToEnd(PullToRefreshListView list) throws Exception {
		reachEnd(list);
		TestServer.settle();
	}

	/** Scrolls the pull-to-refresh list to its end, which asks for the next page, and leaves the answer on its way. */
	static void reachEnd(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		// Reports every item as visible from 0, which the list takes as the end being reached.
		list.onScroll(view, 0, view.getCount(), view.getCount());
		// The idle state is what lets the list ask for the next page.
		list.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
