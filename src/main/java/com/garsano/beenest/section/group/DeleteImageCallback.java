/*
 * Confirm handler that removes one picked picture by its index, refreshes the grid and closes the
 * dialog.
 */
package com.garsano.beenest.section.group;

import android.view.View;

import com.garsano.beenest.general.dialog.ConfirmDialog;

/**
 * The confirmed picture leaves the post's pictures.
 */
class DeleteImageCallback implements View.OnClickListener {

	private final PostBBSActivity host;
	private final ConfirmDialog dialog;
	private final int position;

	DeleteImageCallback(PostBBSActivity host, ConfirmDialog dialog, int position) {
		this.host = host;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// position is fixed when the dialog is built, so it must still match the list when the
		// user confirms; removing it shifts every later picture down by one.
		host.imagePaths.remove(position);
		host.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
