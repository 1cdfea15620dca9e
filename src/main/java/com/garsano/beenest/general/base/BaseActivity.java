package com.garsano.beenest.general.base;

import android.os.Bundle;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;

/**
 * Base of the app's screens: a MainBaseActivity with its swipe-back page as mSwipeBackPage (a swipe
 * from the left edge closes the screen).
 */
public class BaseActivity extends MainBaseActivity {

	protected SwipeBackPage mSwipeBackPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwipeBackHelper.onCreate(this);
		// Set after super.onCreate, so a subclass can use it only after its own super.onCreate.
		mSwipeBackPage = SwipeBackHelper.getCurrentPage(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		SwipeBackHelper.onPostCreate(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SwipeBackHelper.onDestroy(this);
	}
}
