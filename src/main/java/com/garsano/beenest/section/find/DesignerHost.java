package com.garsano.beenest.section.find;

/**
 * The search screen, which gives its result pages the keyword typed in.
 */
public interface DesignerHost {
	/**
	 * The text typed in the search box, which each result page searches for.
	 */
	String getKeyword();
}
