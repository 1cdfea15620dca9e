package com.garsano.beenest.general.view.dialog;

import android.view.View;

/**
 * findViewById with the type the caller assigns to.
 */
public class ViewFindUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, int id) {
		// Unchecked cast, so a wrong T shows up as a ClassCastException where the result is
		// assigned.
		return (T) view.findViewById(id);
	}
}
