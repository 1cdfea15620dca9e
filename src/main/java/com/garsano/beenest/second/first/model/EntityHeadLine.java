/*
 * Wraps a response whose content is a list of HeadLine items, returned by reference and null until
 * set.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.base.EntityBase;

import java.util.List;

/**
 * 首页头条Entity类
 */
public class EntityHeadLine extends EntityBase{
	private List<HeadLine> content;

	public List<HeadLine> getContent() {
		return content;
	}

	public void setContent(List<HeadLine> content) {
		this.content = content;
	}

	
	
}
