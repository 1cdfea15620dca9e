package com.garsano.beenest.section;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.garsano.beenest.R;
import com.garsano.beenest.section.personal.MenuLeftFragment;

/**
 * Shows the user's current profile in the side menu each time the drawer opens.
 */
class HomeDrawerListener extends DrawerLayout.SimpleDrawerListener {

	private final HomeActivity host;

	HomeDrawerListener(HomeActivity host) {
		this.host = host;
	}

	/**
	 * Assumes R.id.home_left_menu holds a MenuLeftFragment. If no fragment is there, the cast
	 * passes null and the call throws NullPointerException.
	 */
	@Override
	public void onDrawerOpened(View drawerView) {
		((MenuLeftFragment) host.getSupportFragmentManager().findFragmentById(R.id.home_left_menu)).refreshUserInfo();
	}
}
