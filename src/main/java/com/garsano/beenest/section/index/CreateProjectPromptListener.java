package com.garsano.beenest.section.index;

import com.garsano.beenest.general.dialog.ConfirmDialog;

/**
 * The live view's prompt without a project: as CreateProjectListener.
 */
class CreateProjectPromptListener extends CreateProjectListener {

	/**
	 * Adds no behaviour to CreateProjectListener.
	 */
	CreateProjectPromptListener(IndexFragment.IndexHeaderView header, ConfirmDialog dialog) {
		super(header, dialog);
	}
}
