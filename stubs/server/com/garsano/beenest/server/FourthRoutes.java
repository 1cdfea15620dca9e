/* Part of the app-server stand-in (see AppServer): the paths of FourthApi. */
package com.garsano.beenest.server;

final class FourthRoutes implements Area {

	@Override
	public Object answer(String path, Call c) {
		switch (path) {
		default:
			return Call.UNKNOWN;
		}
	}
}
