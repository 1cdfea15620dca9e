/*
 * Wraps a response whose content is a single EntitySeeLogListItem, and declares Serializable
 * itself alongside extending EntityBase.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;

/**
 * 最热需求单的实体类
 */
public class HeadRequirement extends EntityBase implements Serializable{
	private EntitySeeLogListItem content;

	public EntitySeeLogListItem getContent() {
		return content;
	}

	public void setContent(EntitySeeLogListItem content) {
		this.content = content;
	}
	
}
