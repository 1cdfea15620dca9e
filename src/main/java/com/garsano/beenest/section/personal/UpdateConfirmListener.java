/*
 * On confirm, closes the update dialog, shows a new download dialog and starts UpdateService with
 * the apk address under the extra Key_Down_Url.
 */
package com.garsano.beenest.section.personal;

import android.content.Intent;
import android.view.View;

import com.garsano.beenest.general.dialog.DownloadingSoftwareDialog;
import com.garsano.beenest.general.updateapk.UpdateService;
import com.garsano.beenest.section.personal.model.InfoVersionEntity;

/**
 * Downloads the new version (main's UpdateService fetches and installs it).
 */
class UpdateConfirmListener implements View.OnClickListener {

	private final SetActivity host;
	private final InfoVersionEntity version;

	UpdateConfirmListener(SetActivity host, InfoVersionEntity version) {
		this.host = host;
		this.version = version;
	}

	@Override
	public void onClick(View v) {
		host.updateDialog.dismiss();
		// Stored in host.downloadDialog, where the screen can reach it later.
		host.downloadDialog = new DownloadingSoftwareDialog();
		host.downloadDialog.show(host);
		// Only the address is passed to the service; no version number goes with it.
		host.startService(new Intent(host, UpdateService.class).putExtra("Key_Down_Url", version.url));
	}
}
