/* Part of the app-server stand-in (see AppServer): the paths of DecorationApi. */
package com.garsano.beenest.server;

final class DecorationRoutes implements Area {

	@Override
	public Object answer(String path, Call c) {
		switch (path) {
		default:
			return Call.UNKNOWN;
		}
	}
}
