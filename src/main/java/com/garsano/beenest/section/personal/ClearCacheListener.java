package com.garsano.beenest.section.personal;

import com.garsano.beenest.general.dialog.ConfirmDialog;

/**
 * The clearing of clearCache(): the same as ConfirmClearCacheListener's.
 */
class ClearCacheListener extends ConfirmClearCacheListener {

	/**
	 * Dismisses the dialog, shows the spinner and clears in the background exactly as the parent
	 * does.
	 */
	ClearCacheListener(SetActivity host, ConfirmDialog dialog) {
		super(host, dialog);
	}
}
