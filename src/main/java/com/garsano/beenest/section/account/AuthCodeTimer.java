package com.garsano.beenest.section.account;

import com.garsano.beenest.R;
import com.garsano.beenest.general.widget.timer.TimerTextView;

/**
 * The end of an auth-code countdown: the button can ask for a code again.
 */
class AuthCodeTimer implements TimerTextView.TimerListener {

	private final TimerTextView button;

	AuthCodeTimer(TimerTextView button) {
		this.button = button;
	}

	@Override
	public void onTimerFinish() {
		// Re-enables taps and restores orange; nothing here starts a new countdown.
		button.setClickable(true);
		button.setTextColor(button.getResources().getColor(R.color.orange));
	}
}
