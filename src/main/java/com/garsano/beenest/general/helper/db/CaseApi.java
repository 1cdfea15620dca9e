package com.garsano.beenest.general.helper.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Holds the database helper of the older screens.
 */
public class CaseApi {

	/**
	 * ORMLite shares one helper; pair each call with OpenHelperManager.releaseHelper.
	 */
	public static DBHelper getHelper(Context context) {
		return OpenHelperManager.getHelper(context, DBHelper.class);
	}
}
