/*
 * Closes the prompt dialog and starts LoginActivity from the header's context.
 * DeviceLoginPromptListener extends it with no changes, so both prompts open the same login
 * screen.
 */
package com.garsano.beenest.section.index;

import android.content.Intent;
import android.view.View;

import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.second.account.LoginActivity;

/**
 * A guest asks for the construction log: opens the login.
 */
class ProjectLoginPromptListener implements View.OnClickListener {

	private final IndexFragment.IndexHeaderView header;
	private final ConfirmDialog dialog;

	ProjectLoginPromptListener(IndexFragment.IndexHeaderView header, ConfirmDialog dialog) {
		this.header = header;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		header.getContext().startActivity(new Intent(header.getContext(), LoginActivity.class));
	}
}
