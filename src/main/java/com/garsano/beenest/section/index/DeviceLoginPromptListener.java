package com.garsano.beenest.section.index;

import com.garsano.beenest.general.dialog.ConfirmDialog;

/**
 * A guest asks for the live view: as ProjectLoginPromptListener.
 */
class DeviceLoginPromptListener extends ProjectLoginPromptListener {

	/**
	 * Closes the prompt and opens the login, as ProjectLoginPromptListener does.
	 */
	DeviceLoginPromptListener(IndexFragment.IndexHeaderView header, ConfirmDialog dialog) {
		super(header, dialog);
	}
}
