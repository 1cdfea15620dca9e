package com.garsano.beenest.general.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown when a row of a SwipeMenuListView is swiped left, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	/**
	 * Returns the live list, not a copy. MenuLayout builds one button per entry, in this order.
	 */
	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
