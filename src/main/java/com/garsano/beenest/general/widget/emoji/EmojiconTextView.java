package com.garsano.beenest.general.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that may hold emojis (drawn by the system font).
 */
public class EmojiconTextView extends TextView {

	/**
	 * Only the XML-inflation constructor. It behaves as a plain TextView.
	 */
	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
