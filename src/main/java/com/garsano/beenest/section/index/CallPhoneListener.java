/*
 * Dismisses its dialog, then opens the dialer with the hotline number taken from the home
 * fragment's data.
 */
package com.garsano.beenest.section.index;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garsano.beenest.general.dialog.ConfirmDialog;

/**
 * Dials the hotline of the home page's city.
 */
class CallPhoneListener implements View.OnClickListener {

	private final IndexFragment.IndexHeaderView header;
	private final ConfirmDialog dialog;

	CallPhoneListener(IndexFragment.IndexHeaderView header, ConfirmDialog dialog) {
		this.header = header;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The fragment is found by its class name used as a tag, so IndexFragment must have been
		// added under that tag, and the header's context must be a FragmentActivity for the cast.
		IndexFragment index = (IndexFragment) ((FragmentActivity) header.getContext()).getSupportFragmentManager()
				.findFragmentByTag(IndexFragment.class.getName());
		// ACTION_DIAL only fills in the number; the user still places the call.
		header.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + index.indexData.getTelephone())));
	}
}
