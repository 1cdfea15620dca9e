/*
 * Turns a map of letter to cities into one flat list in letter order, so SortAdapter's heading and
 * jump logic can be used on it.
 */
package com.garsano.beenest.general.view.sortList;

import android.app.Activity;

import com.garsano.beenest.second.a_util.model.CityAttribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The cities grouped by letter, the groups in letter order ("#" last).
 */
public class SortAdapter1 extends SortAdapter {

	public SortAdapter1(Activity activity, Map<String, List<CityAttribute>> map) {
		super(activity, flatten(map));
	}

	/**
	 * Static because it runs inside the super(...) call, before the instance exists. It sorts the
	 * keys with PinyinComparator.compareLetters, then appends each key's cities in that order,
	 * keeping each group's own order.
	 */
	private static List<CityAttribute> flatten(Map<String, List<CityAttribute>> map) {
		List<String> letters = new ArrayList<String>(map.keySet());
		Collections.sort(letters, new Comparator<String>() {
			@Override
			public int compare(String l1, String l2) {
				return PinyinComparator.compareLetters(l1, l2);
			}
		});
		List<CityAttribute> list = new ArrayList<CityAttribute>();
		for (String letter : letters) {
			list.addAll(map.get(letter));
		}
		return list;
	}
}
