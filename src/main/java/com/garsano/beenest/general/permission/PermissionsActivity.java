/*
 * A caller starts it through startActivityForResult, with the permissions in a string array extra.
 * onCreate finishes at once with GRANTED when nothing is lacking, or asks the system once.
 * onRequestPermissionsResult answers GRANTED only if every entry was granted. Every path calls
 * finish, so the caller's onActivityResult receives the code.
 */
package com.garsano.beenest.general.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Asks the user for the permissions it is started with and answers its caller with
 * PERMISSIONS_GRANTED (0) or PERMISSIONS_DENIED (1).
 */
public class PermissionsActivity extends Activity {

	public static final int PERMISSIONS_GRANTED = 0;
	public static final int PERMISSIONS_DENIED = 1;
	private static final String EXTRA_PERMISSIONS = "com.garsano.beenest.permission.extra_permission";
	private static final int PERMISSION_REQUEST_CODE = 0;

	public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
		Intent intent = new Intent(activity, PermissionsActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
		// A missing extra counts as granted, so a start without permissions finishes immediately.
		if (permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions)) {
			allPermissionsGranted();
		} else if (savedInstanceState == null) {
			ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != PERMISSION_REQUEST_CODE) {
			return;
		}
		// An empty result array comes when the request was interrupted; it is taken as denied.
		if (grantResults.length == 0) {
			setResult(PERMISSIONS_DENIED);
			finish();
			return;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				setResult(PERMISSIONS_DENIED);
				finish();
				return;
			}
		}
		allPermissionsGranted();
	}

	private void allPermissionsGranted() {
		setResult(PERMISSIONS_GRANTED);
		finish();
	}
}
