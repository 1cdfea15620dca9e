/*
 * Wraps one EntityFeedBackMessage as content on top of EntityBase.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.base.EntityBase;

public class EntityFeedBack extends EntityBase {

	/**
	 * Package-private, so classes in this package can reach it without the accessors.
	 */
	EntityFeedBackMessage content;

	public EntityFeedBackMessage getContent() {
		return content;
	}

	public void setContent(EntityFeedBackMessage content) {
		this.content = content;
	}

}
