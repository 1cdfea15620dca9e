/*
 * Wraps a list of EntityFeedBackData as content on top of EntityBase.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.base.EntityBase;

import java.util.List;

public class EntityFeedBackQuestion extends EntityBase {

	/**
	 * Package-private, and null until setContent is called.
	 */
	List<EntityFeedBackData> content;

	public List<EntityFeedBackData> getContent() {
		return content;
	}

	public void setContent(List<EntityFeedBackData> content) {
		this.content = content;
	}

}
