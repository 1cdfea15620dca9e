package com.garsano.beenest.section;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Marks the intro page shown among the dots; the last page has no dot.
 */
class IntroPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final IntroActivity host;

	IntroPageChangeListener(IntroActivity host) {
		this.host = host;
	}

	@Override
	public void onPageSelected(int position) {
		// The three dots stand for pages 0 to 2. On page 3 or later, no dot is lit and the row is
		// hidden.
		View[] dots = { host.dot1, host.dot2, host.dot3 };
		for (int i = 0; i < dots.length; i++) {
			dots[i].setAlpha(i == position ? 1f : 0.4f);
		}
		host.dotsLayout.setVisibility(position < dots.length ? View.VISIBLE : View.GONE);
	}
}
