/*
 * Removes one photo from the publish screen's list once the delete dialog is confirmed. It then
 * gives the grid a new adapter over the shortened list and closes the dialog.
 */
package com.garsano.beenest.section.evaluate;

import android.view.View;

import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.section.group.adapter.EvaluateImageAdapter;

/**
 * Confirmed: the photo at position leaves the evaluation's photos.
 */
class DeleteImageListener implements View.OnClickListener {

	private final Publish688EvaluateActivity host;
	private final ConfirmDialog dialog;
	/**
	 * The index captured when the dialog was made; it must still point at the same photo when the
	 * click arrives.
	 */
	private final int position;

	DeleteImageListener(Publish688EvaluateActivity host, ConfirmDialog dialog, int position) {
		this.host = host;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// An int argument selects List.remove by index, not by value.
		host.imageUrls.remove(position);
		host.picAdapter = new EvaluateImageAdapter(host, host.imageUrls);
		host.picGridView.setAdapter(host.picAdapter);
		dialog.dismiss();
	}
}
