/*
 * Holds one case entry with an id, an area and text fields for city, style, title, description,
 * community, space and image address. Every String getter returns "" in place of any value
 * StringUtils.isEmpty counts as empty, while id and area are primitives that read as 0 until set.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class EntityCase_Manager implements Serializable {

	/**
	 * The id is a primitive long, so an unset id reads as 0 and cannot be told apart from an id of
	 * 0.
	 */
	private long id;
	/** 城市名称 */
	private String cityName;
	private String casesUrl;
	/** 设计风格名称 */
	private String designStyleName;
	/** 作品标题 */
	private String caseTitle;
	/**
	 * The area is stored as a primitive double with no unit or range check, and it reads as 0.0
	 * until set.
	 */
	private double decorationArea;
	/** 作品描述 */
	private String description;
	/** 小区名称 */
	private String communityName;
	/** 空间名称 */
	private String spaceName;

	/**
	 * Setters store their input unchanged; the empty-to-"" substitution happens only when reading.
	 */
	public String getSpaceName() {
		return StringUtils.isEmpty(spaceName) ? "" : spaceName;
	}

	public void setSpaceName(String spaceName) {
		this.spaceName = spaceName;
	}

	public String getCityName() {
		return StringUtils.isEmpty(cityName) ? "" : cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDesignStyleName() {
		return StringUtils.isEmpty(designStyleName) ? "" : designStyleName;
	}

	public void setDesignStyleName(String designStyleName) {
		this.designStyleName = designStyleName;
	}

	public String getCaseTitle() {
		return StringUtils.isEmpty(caseTitle) ? "" : caseTitle;
	}

	public void setCaseTitle(String caseTitle) {
		this.caseTitle = caseTitle;
	}

	public String getDescription() {
		return StringUtils.isEmpty(description) ? "" : description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCommunityName() {
		return StringUtils.isEmpty(communityName) ? "" : communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getDecorationArea() {
		return decorationArea;
	}

	public void setDecorationArea(double decorationArea) {
		this.decorationArea = decorationArea;
	}

	public String getCasesUrl() {
		return StringUtils.isEmpty(casesUrl) ? "" : casesUrl;
	}

	public void setCasesUrl(String casesUrl) {
		this.casesUrl = casesUrl;
	}

}
