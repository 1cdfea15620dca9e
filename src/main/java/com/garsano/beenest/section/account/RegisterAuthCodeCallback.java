package com.garsano.beenest.section.account;

/**
 * The register code's answer: its message is shown.
 */
class RegisterAuthCodeCallback extends AccountCallback {

	RegisterAuthCodeCallback(RegisterActivity host) {
		// Keeps the screen open so the code can be entered.
		super(host, false, false);
	}
}
