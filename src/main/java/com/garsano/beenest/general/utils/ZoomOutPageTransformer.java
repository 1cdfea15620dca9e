package com.garsano.beenest.general.utils;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks pages toward MIN_SCALE and fades them toward MIN_ALPHA as they move away from the
 * centre.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static float MIN_SCALE = 0.85f;
	private static float MIN_ALPHA = 0.5f;

	@Override
	@SuppressLint("NewApi")
	public void transformPage(View view, float position) {
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setAlpha(0);
			view.setTranslationX(0);
		} else if (position <= 1) { // [-1,1]
			// For example, position 0.1 gives scale 0.9. Any distance of 0.15 or more gives the
			// 0.85 floor.
			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);

			// Fade the page relative to its size.
			view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
					/ (1 - MIN_SCALE) * (1 - MIN_ALPHA));

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			view.setAlpha(0);
			view.setTranslationX(0);
		}
	}
}
