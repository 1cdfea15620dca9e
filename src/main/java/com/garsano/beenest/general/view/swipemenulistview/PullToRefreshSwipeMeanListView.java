/*
 * Puts a SwipeMenuListView inside the pull-to-refresh library's adapter-view base, so a list with
 * swipe menus can also be pulled down to refresh.
 */
package com.garsano.beenest.general.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh around a SwipeMenuListView.
 */
public class PullToRefreshSwipeMeanListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

	public PullToRefreshSwipeMeanListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeMeanListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		SwipeMenuListView lv = new SwipeMenuListView(context, attrs);
		// Gives the inner list the platform list id, so code looking up android.R.id.list finds
		// it.
		lv.setId(android.R.id.list);
		return lv;
	}
}
