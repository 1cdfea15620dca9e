package com.garsano.beenest.section.account;

/**
 * Password changed: the screen closes.
 */
class ModifyPwdCallback extends AccountCallback {

	ModifyPwdCallback(ModifyPwdActivity host) {
		// No sign-in, so the answer need not be an EntityManger.
		super(host, false, true);
	}
}
