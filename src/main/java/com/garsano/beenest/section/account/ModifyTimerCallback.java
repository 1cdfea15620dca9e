package com.garsano.beenest.section.account;

/**
 * The end of the code countdown on ModifyPwdActivity.
 */
class ModifyTimerCallback extends AuthCodeTimer {

	ModifyTimerCallback(ModifyPwdActivity host) {
		// Reads host.authCodeButton now, so the button must be set before this is made.
		super(host.authCodeButton);
	}
}
