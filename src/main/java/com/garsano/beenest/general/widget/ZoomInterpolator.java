package com.garsano.beenest.general.widget;

import android.view.animation.Interpolator;

/**
 * Eases the header back from its zoomed height: fast at first, slow at the end.
 */
public class ZoomInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // 1 + (x-1)^5 maps 0 to 0 and 1 to 1. For example, 0.5 gives 0.96875.
        float t = input - 1.0F;
        return 1.0F + t * t * t * t * t;
    }
}
