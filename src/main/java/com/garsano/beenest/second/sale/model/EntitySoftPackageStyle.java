/*
 * Wraps a list of SoftPackageStyle entries as content, alongside the fields it inherits from
 * EntityBase.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;

import java.util.List;

/**
 * 软装套餐风格--实体类
 */
public class EntitySoftPackageStyle extends EntityBase {
	
	List<SoftPackageStyle> content;

	public List<SoftPackageStyle> getContent() {
		return content;
	}

	public void setContent(List<SoftPackageStyle> content) {
		this.content = content;
	}
}
