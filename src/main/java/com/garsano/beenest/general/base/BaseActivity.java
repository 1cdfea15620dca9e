package com.garsano.beenest.general.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: holds the activity as mActivity.
 */
public class BaseActivity extends FragmentActivity {

	protected Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mActivity = this;
		super.onCreate(savedInstanceState);
	}
}
