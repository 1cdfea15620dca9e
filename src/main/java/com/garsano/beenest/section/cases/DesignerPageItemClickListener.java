package com.garsano.beenest.section.cases;

/**
 * A case row of the designer case page opens the case's details.
 */
class DesignerPageItemClickListener extends CasePageItemClickListener {

	/**
	 * Narrows the page type only; the click handling comes entirely from
	 * CasePageItemClickListener.
	 */
	DesignerPageItemClickListener(CaseFragmentPage_Designer page) {
		super(page);
	}
}
