/*
 * Handles the confirm tap: it closes the dialog, shows the screen's loading dialog and runs the
 * clearing on a new thread. When the three cleanups finish, an empty message 0 goes to the
 * screen's handler, which handles it on its own looper's thread.
 */
package com.garsano.beenest.section.personal;

import android.view.View;

import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.general.utils.DataCleanManager;

/**
 * Clears the cached and saved files in the background; the screen's handler reports the end.
 */
class ConfirmClearCacheListener implements View.OnClickListener, Runnable {

	private final SetActivity host;
	private final ConfirmDialog dialog;

	ConfirmClearCacheListener(SetActivity host, ConfirmDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		host.loadingDialog.show(host);
		// The file deletion runs off the calling thread. run does not touch any view, and it
		// reports back only through the handler message.
		new Thread(this).start();
	}

	@Override
	public void run() {
		DataCleanManager.cleanInternalCache(host);
		DataCleanManager.cleanExternalCache(host);
		DataCleanManager.cleanFiles(host);
		// The only completion signal; it is sent after all three cleanups return.
		host.handler.sendEmptyMessage(0);
	}
}
