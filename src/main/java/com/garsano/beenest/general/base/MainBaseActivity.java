package com.garsano.beenest.general.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garsano.beenest.MyApplication;

/**
 * Base of the main shell and the screens without swipe-back, each registered with MyApplication
 * (exitAllActivity, appUpdate): holds the activity as mActivity.
 */
public class MainBaseActivity extends FragmentActivity {

	protected Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so it is already there for code that runs during it.
		mActivity = this;
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
	}
}
