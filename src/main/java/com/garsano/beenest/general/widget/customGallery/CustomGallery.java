package com.garsano.beenest.general.widget.customGallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The strategy types' picture strip (a Gallery).
 */
public class CustomGallery extends Gallery {

	/**
	 * Only the XML-inflation constructor exists, and it adds nothing to Gallery.
	 */
	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
