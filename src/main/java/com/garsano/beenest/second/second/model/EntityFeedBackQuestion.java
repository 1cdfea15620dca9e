/*
 * Wraps a list of EntityFeedBackData as EntityBase content; the list is null until setContent is
 * called.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;

import java.util.List;

public class EntityFeedBackQuestion extends EntityBase{

	List<EntityFeedBackData> content;

	public List<EntityFeedBackData> getContent() {
		return content;
	}

	public void setContent(List<EntityFeedBackData> content) {
		this.content = content;
	}


}
