/*
 * Holds one decoration case with cost, area and id as boxed numbers, a set of text fields and a
 * list of attachments. Only casePic, cityName and villageName go through the StringUtils.isEmpty
 * check and come back as "" when empty. The other String getters return the field as stored, so
 * they can return null.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntityDecorationCase implements Serializable {

	/**
	 * The cost is a boxed Double that is null until set; unboxing a null into a double, as in
	 * arithmetic, throws NullPointerException.
	 */
	private Double allCost;
	private Long id;
	private String casePic;
	private String cityName;
	private String villageName;
	private Double decorationArea;
	private String description;
	private String designStyleName;
	private String isShow;
	private Double oneCost;
	private String type;
	private String houseType;
	private String name;
	/**
	 * The list starts as an empty ArrayList, so a new object offers an empty list; setAttachments
	 * replaces the reference with whatever it is given.
	 */
	private List<EntityCasesAttachment> attachments = new ArrayList<EntityCasesAttachment>();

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

	/**
	 * Unlike the getters above, this one passes the field through unchanged, so an unset
	 * description comes back as null.
	 */
	public String getDescription() {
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

	/**
	 * Returns the held list itself, so adding to or clearing the result changes this object's
	 * attachments.
	 */
	public List<EntityCasesAttachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<EntityCasesAttachment> attachments) {
		this.attachments = attachments;
	}

}
