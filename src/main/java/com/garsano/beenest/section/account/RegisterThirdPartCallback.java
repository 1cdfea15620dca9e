package com.garsano.beenest.section.account;

/**
 * Registered and bound: the new account is signed in and the screen closes.
 */
class RegisterThirdPartCallback extends AccountCallback {

	RegisterThirdPartCallback(RegisterActivity host) {
		// registerThirdPart answers an EntityManger, which the sign-in cast needs.
		super(host, true, true);
	}
}
