package com.garsano.beenest.section.index;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scales a tile up while it is pressed and back when let go; applying it again puts the tile back to its size.
 */
class ScaleAnimator implements View.OnTouchListener {

	private float scaleX;
	private float scaleY;
	private boolean animate;

	/**
	 * Resets the view to normal size in case it was left scaled, and replaces any touch listener
	 * it had.
	 */
	void applyTo(float scaleX, float scaleY, View view, boolean animate) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.animate = animate;
		view.setScaleX(1f);
		view.setScaleY(1f);
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down scales to the given size; up and cancel go back to 1. E.g. 1.1 makes a 100px tile
		// 110px while pressed.
		float x = event.getAction() == MotionEvent.ACTION_DOWN ? scaleX : 1f;
		float y = event.getAction() == MotionEvent.ACTION_DOWN ? scaleY : 1f;
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (animate) {
				v.animate().scaleX(x).scaleY(y).setDuration(150);
			} else {
				v.setScaleX(x);
				v.setScaleY(y);
			}
		}
		// Returns false so the touch is not consumed and the tile's click still fires.
		return false;
	}
}
