/* Part of the app-server stand-in (see AppServer): the paths of one app area. */
package com.garsano.beenest.server;

interface Area {

	/** The answer to path, or Call.UNKNOWN when the path is not this area's; throws Call.Fault for the error answer. */
	Object answer(String path, Call c);
}
