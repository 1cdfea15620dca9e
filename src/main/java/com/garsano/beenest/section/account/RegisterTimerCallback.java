package com.garsano.beenest.section.account;

/**
 * The end of the code countdown on RegisterActivity.
 */
class RegisterTimerCallback extends AuthCodeTimer {

	RegisterTimerCallback(RegisterActivity host) {
		// Reads host.authCodeButton now, so the button must be set before this is made.
		super(host.authCodeButton);
	}
}
