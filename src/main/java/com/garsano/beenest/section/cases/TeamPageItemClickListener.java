package com.garsano.beenest.section.cases;

/**
 * A case row of the team case page opens the case's details.
 */
class TeamPageItemClickListener extends CasePageItemClickListener {

	/**
	 * Narrows the page type only; the click handling comes entirely from
	 * CasePageItemClickListener.
	 */
	TeamPageItemClickListener(CaseFragmentPage_Team page) {
		super(page);
	}
}
