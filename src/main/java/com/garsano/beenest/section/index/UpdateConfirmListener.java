/*
 * On confirm, dismisses the host's update dialog, shows a new DownloadingSoftwareDialog kept on
 * the host, and starts UpdateService with the download URL from AppConstants.versionInfo.
 */
package com.garsano.beenest.section.index;

import android.content.Intent;
import android.view.View;

import com.garsano.beenest.general.config.AppConstants;
import com.garsano.beenest.general.dialog.DownloadingSoftwareDialog;
import com.garsano.beenest.general.updateapk.UpdateService;

/**
 * Downloads the new version found at the start (main's UpdateService fetches and installs it).
 */
class UpdateConfirmListener implements View.OnClickListener {

	private final IndexFragment host;

	UpdateConfirmListener(IndexFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.dialog.dismiss();
		// A new progress dialog is created on every confirm and stored in host.downloadDialog,
		// replacing any earlier one.
		host.downloadDialog = new DownloadingSoftwareDialog();
		host.downloadDialog.show(host.getActivity());
		// versionInfo must already hold the url when this runs; the service gets it under the
		// "Key_Down_Url" extra.
		host.getActivity().startService(new Intent(host.getActivity(), UpdateService.class)
				.putExtra("Key_Down_Url", AppConstants.versionInfo.url));
	}
}
