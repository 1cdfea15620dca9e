package com.garsano.beenest.section.account;

/**
 * The modify code's answer: its message is shown.
 */
class RequestCodeCallback extends AccountCallback {

	RequestCodeCallback(ModifyPwdActivity host) {
		// Keeps the screen open so the code can be entered.
		super(host, false, false);
	}
}
