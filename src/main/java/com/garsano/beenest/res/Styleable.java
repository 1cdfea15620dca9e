package com.garsano.beenest.res;

import com.garsano.beenest.R;

/**
 * Attribute sets of the app's own views, read with obtainStyledAttributes.
 */
public class Styleable {
    /** RatioImageView: index 0 is its width-to-height ratio. */
    public static final int[] ratioimageview = {R.attr.ratio};
}
