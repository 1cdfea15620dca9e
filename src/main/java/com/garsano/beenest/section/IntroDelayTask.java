package com.garsano.beenest.section;

/**
 * After the splash image: starts the update check and goes on to the home screen.
 */
class IntroDelayTask implements Runnable {

	private final IntroActivity host;

	IntroDelayTask(IntroActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		// The check starts before leaving, so its answer is kept for the home page.
		host.checkUpdate();
		host.goHome();
	}
}
