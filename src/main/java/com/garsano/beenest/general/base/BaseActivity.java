package com.garsano.beenest.general.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garsano.beenest.MyApplication;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;

/**
 * Base of the app's screens, each registered with MyApplication (exitAllActivity, appUpdate): holds
 * the activity as mActivity and its swipe-back page as mSwipeBackPage (a swipe from the left edge
 * closes the screen).
 */
public class BaseActivity extends FragmentActivity {

	protected Activity mActivity;
	protected SwipeBackPage mSwipeBackPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mActivity = this;
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		SwipeBackHelper.onCreate(this);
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
