/*
 * Passes an item click on to onDoubleItemClick only when more than a second has passed since the
 * last click it passed. Subclasses override onDoubleItemClick.
 */
package com.garsano.beenest.general.utils;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

/*********************防止列表项多次重复点击***********************/
public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {
	final int MIN_CLICK_DELAY_TIME = 1000;	 // 两次点击时间间隔，单位毫秒
	long lastClickTime = 0;					// 上一次点击时间

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// A dropped click does not move lastClickTime, so the window counts from the last accepted
		// one: taps at t, t+600 and t+1100 ms pass the first and third.
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onDoubleItemClick(parent, view, position, id);
		}
	}

	public void onDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
