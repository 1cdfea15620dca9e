/*
 * Wraps a single EntityDecorationCase as content on top of what EntityBase provides.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.base.EntityBase;

/**
 * 作品详情  案例
 * 
 */
public class EntityCaseDetail extends EntityBase {
	private EntityDecorationCase content;

	public EntityDecorationCase getContent() {
		return content;
	}

	public void setContent(EntityDecorationCase content) {
		this.content = content;
	}
}
