/* Part of the app-server stand-in (see AppServer): the paths of SaleApi. */
package com.garsano.beenest.server;

final class SaleRoutes implements Area {

	@Override
	public Object answer(String path, Call c) {
		switch (path) {
		default:
			return Call.UNKNOWN;
		}
	}
}
