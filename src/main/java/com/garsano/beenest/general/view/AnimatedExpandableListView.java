/*
 * An ExpandableListView with the two usual constructors. The nested adapter base sends the
 * framework's child-row calls to getRealChildView and getRealChildrenCount. A subclass implements
 * those two plus the group methods of BaseExpandableListAdapter.
 */
package com.garsano.beenest.general.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose adapter gives its child rows through getRealChildView and
 * getRealChildrenCount; an adapter may also answer getChildView/getChildrenCount itself.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// The call is forwarded unchanged, so convertView recycling works as in a plain
			// expandable adapter.
			return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The count returned here limits the childPosition values passed to getRealChildView
			// to 0 through count minus 1.
			return getRealChildrenCount(groupPosition);
		}
	}
}
