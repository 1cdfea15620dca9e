/*
 * Serializable site entry with an id, name, state and item mode name. It stores the cover image
 * twice: as raw JSON text in projectImg and as a parsed EntityUrl in object.
 */
package com.garsano.beenest.second.first.model;

import java.io.Serializable;

/**
 * 施工日志列表的一个工地：state 为大阶段（ProjectHydropower、ProjectMudWood、ProjectCoating、
 * ProjectInstall、ProjectCompleted），projectImg 为封面图的 JSON（{"fileId":...}），object 为封面图
 */
public class EntitySeeLogListItem implements Serializable {
	private Long id;
	private String name;
	private String state;
	private String itemModeName;
	/**
	 * Nothing here keeps projectImg and object in step, since setting one leaves the other
	 * unchanged. Code that parses the JSON therefore has to call setObject itself.
	 */
	private String projectImg;
	private EntityUrl object;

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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getItemModeName() {
		return itemModeName;
	}

	public void setItemModeName(String itemModeName) {
		this.itemModeName = itemModeName;
	}

	public String getProjectImg() {
		return projectImg;
	}

	public void setProjectImg(String projectImg) {
		this.projectImg = projectImg;
	}

	public EntityUrl getObject() {
		return object;
	}

	public void setObject(EntityUrl object) {
		this.object = object;
	}
}
