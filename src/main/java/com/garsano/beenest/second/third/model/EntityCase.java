/*
 * Carries one work case for list screens: cost, area, counters for shares, likes and saves, names
 * for community, space, city and style, and a review status with its failure reason. Each String
 * getter returns "" when StringUtils.isEmpty reports the field empty. Numeric fields are
 * primitives, so an unset value reads as 0 and no null check is needed.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.util.StringUtils;

import java.io.Serializable;

/**
 * 作品案例实体类
 * 
 */
public class EntityCase implements Serializable {
	/**
	 * Kept as an int, so a total price with a fractional part cannot be stored here.
	 */
	private int allCost; // 总价
	private long id; // id
	private String casesUrl; // 图片地址
	private String description; // 作品描述
	private int shareNum; // 总分享数
	private int praiseNum; // 总点赞数
	private int collectionNum; // 总收藏数
	private String community; // 小区名称
	/**
	 * A second community name, stored and read apart from community through setCommunityTwo and
	 * getCommunityTwo.
	 */
	private String communityTwo;
	private String verify_failu_reason; // 审核未通过原因
	private String spaceName; // 空间名称
	private String cityName; // 城市名称
	private String designStyleName; // 风格名称
	private int verifyStatus; // 审核状态
	/**
	 * Stored separately from id, and no method here links the two values.
	 */
	private long caseId; // 案例
	private String name; // 案例区分名称
	/**
	 * A double, unlike the int allCost, so area can carry a fractional part such as 89.5.
	 */
	private double decorationArea; // 装修面积

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCommunityTwo() {
		return StringUtils.isEmpty(communityTwo) ? "" : communityTwo;
	}

	/**
	 * The parameter is named community, but it is written only into communityTwo; the community
	 * field is left as it was.
	 */
	public void setCommunityTwo(String community) {
		this.communityTwo = community;
	}

	public int getCollectionNum() {
		return collectionNum;
	}

	public void setCollectionNum(int collectionNum) {
		this.collectionNum = collectionNum;
	}

	public String getCasesUrl() {
		return StringUtils.isEmpty(casesUrl) ? "" : casesUrl;
	}

	public void setCasesUrl(String casesUrl) {
		this.casesUrl = casesUrl;
	}

	public String getDescription() {
		return StringUtils.isEmpty(description) ? "" : description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getCommunity() {
		return StringUtils.isEmpty(community) ? "" : community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public String getVerify_failu_reason() {
		// For example, when no failure reason has been set and StringUtils.isEmpty reports the
		// field empty, this returns "" for display.
		return StringUtils.isEmpty(verify_failu_reason) ? "" : verify_failu_reason;
	}

	public void setVerify_failu_reason(String verify_failu_reason) {
		this.verify_failu_reason = verify_failu_reason;
	}

	public String getSpaceName() {
		return StringUtils.isEmpty(spaceName) ? "" : spaceName;
	}

	public void setSpaceName(String spaceName) {
		this.spaceName = spaceName;
	}

	public int getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(int verifyStatus) {
		// Taken as a plain int; this class does not check or map the value.
		this.verifyStatus = verifyStatus;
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

	public long getCaseId() {
		return caseId;
	}

	public void setCaseId(long caseId) {
		this.caseId = caseId;
	}

	public int getAllCost() {
		return allCost;
	}

	public void setAllCost(int allCost) {
		this.allCost = allCost;
	}

	public String getName() {
		return StringUtils.isEmpty(name) ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getDecorationArea() {
		return decorationArea;
	}

	public void setDecorationArea(double decorationArea) {
		this.decorationArea = decorationArea;
	}

}
