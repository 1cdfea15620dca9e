package com.garsano.beenest.general.view.sortList;

/**
 * The shared parser of the sorted city lists.
 */
public class CharacterParser {

	/**
	 * One shared instance, created when the class is loaded.
	 */
	private static final CharacterParser INSTANCE = new CharacterParser();

	public static CharacterParser getInstance() {
		return INSTANCE;
	}
}
