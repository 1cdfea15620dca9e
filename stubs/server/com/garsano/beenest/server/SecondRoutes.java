/* Part of the app-server stand-in (see AppServer): the paths of SecondApi. */
package com.garsano.beenest.server;

final class SecondRoutes implements Area {

	@Override
	public Object answer(String path, Call c) {
		switch (path) {
		default:
			return Call.UNKNOWN;
		}
	}
}
