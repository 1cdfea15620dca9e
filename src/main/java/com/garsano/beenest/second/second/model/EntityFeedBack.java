/*
 * Wraps one EntityFeedBackMessage as EntityBase content; the field has package access, not
 * private.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;

public class EntityFeedBack extends EntityBase{
	EntityFeedBackMessage content;

	public EntityFeedBackMessage getContent() {
		return content;
	}
	public void setContent(EntityFeedBackMessage content) {
		this.content = content;
	}
}
