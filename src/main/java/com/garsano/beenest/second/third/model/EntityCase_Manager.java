/*
 * Describes a case as shown inside a team leader's detail: space, city, style, title, description,
 * community, area, picture URL and id. Each String getter returns "" when StringUtils.isEmpty
 * reports the field empty, so blank text shows as nothing. The id and area are primitives and read
 * as 0 when unset. EntityManagerDetail.Content holds a list of these.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.util.StringUtils;

import java.io.Serializable;

/**
 * 班长详情里的案例
 * 
 * 
 */
public class EntityCase_Manager implements Serializable{
	private String spaceName; // 空间
	private String cityName; // 城市
	private String designStyleName; // 风格
	private String caseTitle; // 案例标题
	private String description; // 描述
	/**
	 * Named communityName here, where EntityCase uses community for the same kind of name.
	 */
	private String communityName; // 小区名称
	private long id; // 案例id
	/**
	 * A double, so fractional areas are kept.
	 */
	private double decorationArea; // 装修面积
	private String casesUrl; // 图片地址
	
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
		// A title stored as "" comes back as "", and a set title comes back as stored.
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
