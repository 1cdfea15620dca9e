package com.garsano.beenest.section.account;

/**
 * The end of the code countdown on FindPwdActivity.
 */
class AuthTimerCallback extends AuthCodeTimer {

	AuthTimerCallback(FindPwdActivity host) {
		// Reads host.authCodeButton now, so the button must be set before this is made.
		super(host.authCodeButton);
	}
}
