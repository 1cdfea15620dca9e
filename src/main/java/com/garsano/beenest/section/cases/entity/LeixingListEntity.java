/*
 * Holds one space type entry as a name and an int id. Its accessors are named getName/setName and
 * getId/setId, so bean-based mappers such as JSON libraries see the properties "name" and "id"
 * rather than the field names.
 */
package com.garsano.beenest.section.cases.entity;

/**
 * 空间类型列表实体类
 * 
 * 
 */
public class LeixingListEntity {

	/**
	 * 名称
	 */
	private String spaceTypeName;



	public String getName() {
		return spaceTypeName;
	}


	public void setName(String spaceTypeName) {
		this.spaceTypeName = spaceTypeName;
	}

	
	/**
	 * ID
	 */
	private int spaceTypeId;

	public int getId() {
		return spaceTypeId;
	}


	public void setId(int spaceTypeId) {
		this.spaceTypeId = spaceTypeId;
	}


	@Override
	public String toString() {
		return "StyleListEntity [name=" + spaceTypeName + ""
				+ spaceTypeId + "]";
	}

	
	
	
}
