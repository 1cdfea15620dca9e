package com.garsano.beenest.section.order;

/**
 * The pay order of an amount the owner typed (an instalment or another sum), paid as a deposit's is.
 */
class OrderPayCallbackTwo extends OrderPayCallback {

	/**
	 * Nothing is overridden; success, failure and network errors go as in OrderPayCallback.
	 */
	OrderPayCallbackTwo(OnlinePayActivity host) {
		super(host);
	}
}
