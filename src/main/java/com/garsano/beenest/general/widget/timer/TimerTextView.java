package com.garsano.beenest.general.widget.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown text of the auth-code buttons: startTimer shows the format with the seconds left, one step a
 * second, until end is passed; then it shows the time-over text and tells the listener.
 */
public class TimerTextView extends TextView implements Runnable {

	public interface TimerListener {
		void onTimerFinish();
	}

	private String timeOver = "";
	private String format;
	private TimerListener listener;
	private int left;
	private int step;
	private int end;

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTimeOver(String text) {
		timeOver = text;
	}

	public void setTimerListener(TimerListener listener) {
		this.listener = listener;
	}

	/**
	 * Example: startTimer(60, "%ds", 1, 0) shows 60s down to 1s, one a second, and the time-over
	 * text after the 60th step.
	 */
	public void startTimer(int seconds, String format, int step, int end) {
		this.format = format;
		this.step = step;
		this.end = end;
		left = seconds;
		// Drops any pending step so a restart does not run two countdowns on one view.
		removeCallbacks(this);
		run();
	}

	@Override
	public void run() {
		// Stops once left falls to end or to zero. A step of zero or less never ends the count.
		if (left > end && left > 0) {
			setText(String.format(format, left));
			left -= step;
			postDelayed(this, 1000);
		} else {
			setText(timeOver);
			if (listener != null) {
				listener.onTimerFinish();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// No step is posted after the view leaves the window.
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}
