package com.garsano.beenest.general.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text input that takes the panel's emojis (drawn by the system font).
 */
public class EmojiconEditText extends EditText {

	/**
	 * Only the XML-inflation constructor. It behaves as a plain EditText.
	 */
	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
