package com.garsano.beenest.section.account;

/**
 * Password reset: the screen closes.
 */
class ResetPwdCallback extends AccountCallback {

	ResetPwdCallback(FindPwdActivity host) {
		// resetPassword answers an EntityString, so signsIn must stay false or the EntityManger
		// cast throws.
		super(host, false, true);
	}
}
