/* Part of the app-server stand-in (see AppServer): the paths of CashierApi. */
package com.garsano.beenest.server;

final class CashierRoutes implements Area {

	@Override
	public Object answer(String path, Call c) {
		switch (path) {
		default:
			return Call.UNKNOWN;
		}
	}
}
