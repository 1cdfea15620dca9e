package com.garsano.beenest.general.widget.timer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The timers' service of the older shell, which HomeActivity stops when it closes; the countdowns themselves
 * run on their TimerTextView, so it holds nothing.
 */
public class TimerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning no binder means the service can only be started and stopped, not bound.
		return null;
	}
}
