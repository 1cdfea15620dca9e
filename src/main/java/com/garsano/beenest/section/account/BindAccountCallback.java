package com.garsano.beenest.section.account;

/**
 * Bound: the account is signed in and the screen closes.
 */
class BindAccountCallback extends AccountCallback {

	BindAccountCallback(BindAccountActivity host) {
		// Signs in, so the bind answer must be an EntityManger.
		super(host, true, true);
	}
}
