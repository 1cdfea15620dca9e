/*
 * Plugs an AnimatedExpandableListView into the pull-to-refresh base class: the base calls
 * createRefreshableView to build the inner list and reads the vertical scroll direction from
 * getPullToRefreshScrollDirection.
 */
package com.garsano.beenest.general.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh around an AnimatedExpandableListView.
 */
public class PullToRefreshExpandableListView2 extends PullToRefreshAdapterViewBase<AnimatedExpandableListView> {

	public PullToRefreshExpandableListView2(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected AnimatedExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		AnimatedExpandableListView lv = new AnimatedExpandableListView(context, attrs);
		// Gives the inner list the platform list id, so lookups by android.R.id.list reach it.
		lv.setId(android.R.id.list);
		return lv;
	}
}
