/*
 * Holds the full record of one decoration case, including its picture attachments, and is the
 * content of EntityCaseDetail. Only casePic, cityName and villageName are read through the
 * StringUtils.isEmpty check that returns ""; the other strings come back exactly as stored and may
 * be null. The id and costs and area are boxed Long and Double, so each can be null when unset and
 * throws NullPointerException if unboxed into a primitive.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作案例
 * 
 */
public class EntityDecorationCase implements Serializable{
	private Long id;
	private Double allCost;
	private String type;
	private String casePic;
	private String cityName;
	private String villageName;
	/**
	 * Stored beside allCost; nothing in this class derives one from the other.
	 */
	private Double oneCost;
	private String houseType;
	private Double decorationArea;
	private String description;
	private String designStyleName;
	private String isShow;
	/**
	 * Starts as an empty list, so a new object reports no pictures instead of null; setAttachments
	 * replaces it with whatever list is passed, null included.
	 */
	private List<EntityCasesAttachment> attachments = new ArrayList<EntityCasesAttachment>(); // 本案例下面的所有图片数据
	private String name;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Double getAllCost() {
		return allCost;
	}

	public void setAllCost(Double allCost) {
		this.allCost = allCost;
	}

	public String getCasePic() {
		return StringUtils.isEmpty(casePic) ? "" : casePic;
	}

	public void setCasePic(String casePic) {
		this.casePic = casePic;
	}

	public String getCityName() {
		return StringUtils.isEmpty(cityName) ? "" : cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getVillageName() {
		return StringUtils.isEmpty(villageName) ? "" : villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public Double getDecorationArea() {
		return decorationArea;
	}

	public void setDecorationArea(Double decorationArea) {
		this.decorationArea = decorationArea;
	}

	public String getDescription() {
		// Unlike casePic and cityName, this returns the raw field with no "" fallback.
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDesignStyleName() {
		return designStyleName;
	}

	public void setDesignStyleName(String designStyleName) {
		this.designStyleName = designStyleName;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public Double getOneCost() {
		return oneCost;
	}

	public void setOneCost(Double oneCost) {
		this.oneCost = oneCost;
	}

	public List<EntityCasesAttachment> getAttachments() {
		// Returns the stored list itself, so adding to or removing from it changes this object.
		return attachments;
	}

	public void setAttachments(List<EntityCasesAttachment> attachments) {
		this.attachments = attachments;
	}

}
