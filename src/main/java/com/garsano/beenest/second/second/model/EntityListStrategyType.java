/*
 * Wraps a list of EntityStrategyType as EntityBase content, held by reference and null until
 * setContent is called.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;

import java.util.List;

public class EntityListStrategyType extends EntityBase {
	private List<EntityStrategyType> content;

	public List<EntityStrategyType> getContent() {
		return content;
	}

	public void setContent(List<EntityStrategyType> content) {
		this.content = content;
	}
}
