package com.garsano.beenest.section.account;

/**
 * The reset code's answer: its message is shown.
 */
class SendCodeCallback extends AccountCallback {

	SendCodeCallback(FindPwdActivity host) {
		// Keeps the screen open so the code can be entered.
		super(host, false, false);
	}
}
