package com.garsano.beenest.general.view.swipemenulistview;

import android.content.Context;

/**
 * One button of a SwipeMenu: its width in px and its icon.
 */
public class SwipeMenuItem {

	private int width;
	private int icon;

	/**
	 * The context is not kept. Width and icon stay 0 until set, and a width of 0 takes no space.
	 */
	public SwipeMenuItem(Context context) {
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
