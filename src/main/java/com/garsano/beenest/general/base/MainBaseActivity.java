package com.garsano.beenest.general.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the main shell and the screens without swipe-back: holds the activity as mActivity.
 */
public class MainBaseActivity extends FragmentActivity {

	protected Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mActivity = this;
		super.onCreate(savedInstanceState);
	}
}
