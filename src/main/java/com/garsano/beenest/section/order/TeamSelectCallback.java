package com.garsano.beenest.section.order;

/**
 * The chosen project manager is confirmed, as a designer is.
 */
class TeamSelectCallback extends DesignerSelectCallback {

	/**
	 * On success the team screen reports RESULT_OK and closes, as the designer screen does.
	 */
	TeamSelectCallback(SelectTeamActivity host) {
		super(host);
	}
}
