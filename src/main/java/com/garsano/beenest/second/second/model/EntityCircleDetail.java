/*
 * Wraps one EntityCircle as the content of an EntityBase, with plain get and set access.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;

public class EntityCircleDetail extends EntityBase{
	private EntityCircle content;
	public EntityCircle getContent() {
		return content;
	}
	public void setContent(EntityCircle content) {
		this.content = content;
	}
}
