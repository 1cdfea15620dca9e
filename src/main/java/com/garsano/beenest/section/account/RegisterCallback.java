package com.garsano.beenest.section.account;

/**
 * Registered: the new account is signed in and the screen closes.
 */
class RegisterCallback extends AccountCallback {

	RegisterCallback(RegisterActivity host) {
		// register answers an EntityManger, which the sign-in cast needs.
		super(host, true, true);
	}
}
