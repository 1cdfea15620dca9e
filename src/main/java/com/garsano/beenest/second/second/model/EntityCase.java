/*
 * Holds one case record with counters for collections, shares and praises, an area, a cost, a
 * verification status and several text fields, all set and read through plain accessors. Each
 * String getter returns "" in place of any value StringUtils.isEmpty counts as empty, while the
 * numeric getters return the stored primitive, which is 0 until set.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class EntityCase implements Serializable {
	
	/**
	 * Total cost is a whole-number int that defaults to 0, so an unset cost reads the same as a
	 * cost of zero.
	 */
	private int allCost;
	/**
	 * id and caseId are separate long fields with separate accessors; nothing in this class links
	 * them or checks one against the other.
	 */
	private long id;
	private String casesUrl;
	private String community;
	private String communityTwo;
	private long caseId;
	/** 收藏次数 */
	private int collectionNum;
	private String description;
	/** 转发次数 */
	private int shareNum;
	/** 点赞次数 */
	private int praiseNum;
	/** 装修面积 */
	private double decorationArea;
	private String name;
	/**
	 * The field keeps its underscore name, and its getter and setter mirror that name exactly.
	 */
	private String verify_failu_reason;
	private String spaceName;
	/**
	 * The status is a raw int with no range check, and 0 is also what an unset status reads as.
	 */
	private int verifyStatus;
	/** 城市名称 */
	private String cityName;
	/** 设计风格名称 */
	private String designStyleName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Like every String getter in this class, it replaces any value StringUtils.isEmpty counts as
	 * empty with ""; the stored field itself stays unchanged.
	 */
	public String getCommunityTwo() {
		return StringUtils.isEmpty(communityTwo) ? "" : communityTwo;
	}

	/**
	 * Setters store the value as given, with no trimming or checks; the empty-to-"" substitution
	 * happens only on read.
	 */
	public void setCommunityTwo(String communityTwo) {
		this.communityTwo = communityTwo;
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

	/**
	 * The area is a primitive double, so an unset area reads as 0.0 rather than null.
	 */
	public double getDecorationArea() {
		return decorationArea;
	}

	public void setDecorationArea(double decorationArea) {
		this.decorationArea = decorationArea;
	}
}
