/*
 * Wraps a list of EntityStrategyType as content on top of EntityBase.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.base.EntityBase;

import java.util.List;

/**
 * 攻略类  攻略类表 实体类
 * 
 */
public class EntityListStrategyType extends EntityBase {
	/**
	 * No default list, so getContent returns null until setContent is called.
	 */
	private List<EntityStrategyType> content;

	public List<EntityStrategyType> getContent() {
		return content;
	}

	public void setContent(List<EntityStrategyType> content) {
		this.content = content;
	}
}
