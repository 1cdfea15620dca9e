package com.garsano.beenest.section;

import java.util.TimerTask;

/**
 * Ends the window in which a second back press leaves the app.
 */
class ExitTimerTask extends TimerTask {

	private final HomeActivity host;

	ExitTimerTask(HomeActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		// Runs on the Timer's own thread, not the main thread.
		host.exitPending = false;
	}
}
