/*
 * Compares two cities first by their index letter, with "#" after every other letter, and by name
 * through a Chinese-locale Collator only when the letters are equal.
 */
package com.garsano.beenest.general.view.sortList;

import com.garsano.beenest.second.a_util.model.CityAttribute;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders cities by their letter ("#" last), then by name in Chinese (pinyin) order.
 */
public class PinyinComparator implements Comparator<CityAttribute> {

	private final Collator mCollator = Collator.getInstance(Locale.CHINA);

	@Override
	public int compare(CityAttribute o1, CityAttribute o2) {
		int c = compareLetters(o1.getLetter(), o2.getLetter());
		return c != 0 ? c : mCollator.compare(o1.getName(), o2.getName());
	}

	static int compareLetters(String l1, String l2) {
		if (l1.equals(l2)) {
			return 0;
		}
		if (l1.equals("#")) {
			return 1;
		}
		if (l2.equals("#")) {
			return -1;
		}
		// Other letters compare as strings, e.g. "B" before "C"; "#" against "A" gives 1 and "A"
		// against "#" gives -1.
		return l1.compareTo(l2);
	}
}
