/*
 * Holds the fixed set of emoji in the panel, each made once from a Unicode code point into its
 * String. DATA's order is the grid's order, so a grid position indexes directly into it.
 */
package com.garsano.beenest.general.widget.emoji;

/**
 * One emoji of the emoji panel.
 */
public class Emojicon {

	/**
	 * Built once, when the class loads. Its index order is what EmojiconGridFragment shows and
	 * reports.
	 */
	static final Emojicon[] DATA = of(0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F609, 0x1F60A, 0x1F60D, 0x1F618,
			0x1F61C, 0x1F61D, 0x1F622, 0x1F62D, 0x1F620, 0x1F621, 0x1F631, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA,
			0x2764, 0x1F3E0, 0x1F389);

	private final String emoji;

	private Emojicon(int codePoint) {
		// Character.toChars gives one char up to U+FFFF and a surrogate pair above it, so getEmoji
		// can be two chars long.
		emoji = new String(Character.toChars(codePoint));
	}

	private static Emojicon[] of(int... codePoints) {
		Emojicon[] icons = new Emojicon[codePoints.length];
		for (int i = 0; i < codePoints.length; i++) {
			icons[i] = new Emojicon(codePoints[i]);
		}
		return icons;
	}

	public String getEmoji() {
		return emoji;
	}
}
