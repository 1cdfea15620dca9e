/*
 * Base adapter letting every row swipe unless subclasses override the per-position check.
 */
package com.garsano.beenest.general.view.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * 基础的BaseAdapter
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

	public boolean getSwipEnableByPosition(int position){
		return true;
	}
}
