/*
 * Model for a goods category: a list of attributes, each with its own id, name and list of
 * EntityOptions.
 */
package com.garsano.beenest.second.third.model.EntityGoodsDetails;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类：规格属性列表，每个属性带其可选项
 */
public class EntityCategory implements Serializable {
	/**
	 * Null until set; each entry is an EntityAttributes.
	 */
	private List<EntityAttributes> attributeList;

	public List<EntityAttributes> getAttributeList() {
		return attributeList;
	}

	public void setAttributeList(List<EntityAttributes> attributeList) {
		this.attributeList = attributeList;
	}

	/**
	 * 规格属性，如颜色
	 */
	public class EntityAttributes implements Serializable {
		/**
		 * A boxed Long, so it can be null, unlike the primitive long ids in EntityOptions.
		 */
		private Long id;
		private String name;
		/**
		 * The choices of this one attribute; null until set.
		 */
		private List<EntityOptions> attributeOptionList;

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<EntityOptions> getAttributeOptionList() {
			return attributeOptionList;
		}

		public void setAttributeOptionList(List<EntityOptions> attributeOptionList) {
			this.attributeOptionList = attributeOptionList;
		}
	}
}
