package com.garsano.beenest.general.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A MyListView under the name the order and sale screens use.
 */
public class NoScrollListView extends MyListView {

	/**
	 * Adds nothing; all measuring comes from MyListView's full-height onMeasure.
	 */
	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
