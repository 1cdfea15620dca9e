package com.garsano.beenest.general.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The full-screen image of the big-image viewer: the whole picture fitted to the screen.
 */
public class SmoothImageView extends ImageView {

	public SmoothImageView(Context context) {
		this(context, null);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after the XML is applied, so it overrides any scaleType given in the layout.
		setScaleType(ScaleType.FIT_CENTER);
	}
}
