/*
 * Wraps one EntityDecorationCase as the content of an EntityBase, read and replaced through
 * getContent and setContent.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;

public class EntityCaseDetail extends EntityBase {

	private EntityDecorationCase content;

	public EntityDecorationCase getContent() {
		return content;
	}

	public void setContent(EntityDecorationCase content) {
		this.content = content;
	}

}
