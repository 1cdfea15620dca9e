/*
 * Abstract time interpolator that holds another interpolator in a package-private field for its
 * subclasses to delegate to.
 */
package com.dalrevan.transitionplayer.interpolators;

import android.animation.TimeInterpolator;

public abstract class WrappedTimeInterpolator implements TimeInterpolator {
	TimeInterpolator wrapped;

	public WrappedTimeInterpolator(TimeInterpolator wrapped) {
		this.wrapped = wrapped;
	}
	
}
