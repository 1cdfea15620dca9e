/*
 * Wraps one EntityCircle as content on top of what EntityBase provides.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.base.EntityBase;

/**
 * 圈子详情  实体类
 * 
 */
public class EntityCircleDetail extends EntityBase {
	private EntityCircle content;

	public EntityCircle getContent() {
		return content;
	}

	public void setContent(EntityCircle content) {
		this.content = content;
	}

}
