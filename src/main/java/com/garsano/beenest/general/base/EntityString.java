package com.garsano.beenest.general.base;

/**
 * An answer whose content is a single string.
 */
public class EntityString extends EntityBase {

	/**
	 * Null until set.
	 */
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
