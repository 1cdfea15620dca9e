/*
 * Holds a designer's profile: identity and text fields, numeric grading and counts, a price range
 * and a page number. Each String getter returns "" when StringUtils.isEmpty reports the field
 * empty. The int fields read 0 when unset, but the two prices are boxed Double and stay null until
 * set. No method here checks that startPrice is not above endPrice, or limits level, sex or
 * concern to any set of values.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.util.StringUtils;

import java.io.Serializable;

/**
 * 设计师实体
 * 
 */
public class EntityDesigner implements Serializable{
	private long id; // id
	private String name; // 姓名
	private String profile; // 简介
	private String professionalTitle; // 职称
	private String designIdea; // 设计理念
	/**
	 * An int passed through as given; this class attaches no meaning or range to it.
	 */
	private int level; // 设计等级
	private int sex; // 男女
	private int workingLife; // 年限
	private String icon; // 头像
	private String area; // 城市区域
	/**
	 * An int rather than a boolean, so callers compare it to numbers.
	 */
	private int concern; // 是否关注
	/**
	 * Boxed, so a designer with no price set returns null here and not 0.
	 */
	private Double startPrice; // 开始价
	private Double endPrice; // 最高结束价
	private int fansNumber; // 粉丝数量
	private int casesNumber; // 案例的数量
	private int reservationNumber; // 预约数量
	/**
	 * A page number carried on the entity itself, set and read like any other field.
	 */
	private int pageNumber; // 页码
	/**
	 * An int, so a rate is held as a whole number only.
	 */
	private int highPraiseRate; // 点赞率

	public String getArea() {
		return StringUtils.isEmpty(area) ? "" : area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getHighPraiseRate() {
		return highPraiseRate;
	}

	public void setHighPraiseRate(int highPraiseRate) {
		this.highPraiseRate = highPraiseRate;
	}

	public int getFansNumber() {
		return fansNumber;
	}

	public void setFansNumber(int fansNumber) {
		this.fansNumber = fansNumber;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getIcon() {
		return StringUtils.isEmpty(icon) ? "" : icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return StringUtils.isEmpty(name) ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfessionalTitle() {
		return StringUtils.isEmpty(professionalTitle) ? "" : professionalTitle;
	}

	public void setProfessionalTitle(String professionalTitle) {
		this.professionalTitle = professionalTitle;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDesignIdea() {
		return StringUtils.isEmpty(designIdea) ? "" : designIdea;
	}

	public void setDesignIdea(String designIdea) {
		this.designIdea = designIdea;
	}

	public int getWorkingLife() {
		return workingLife;
	}

	public void setWorkingLife(int workingLife) {
		this.workingLife = workingLife;
	}

	public int getConcern() {
		return concern;
	}

	public void setConcern(int concern) {
		this.concern = concern;
	}

	public Double getStartPrice() {
		// May be null; unboxing it into a double before setStartPrice has been called throws
		// NullPointerException.
		return startPrice;
	}

	public void setStartPrice(Double startPrice) {
		this.startPrice = startPrice;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getProfile() {
		return StringUtils.isEmpty(profile) ? "" : profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public Double getEndPrice() {
		return endPrice;
	}

	public void setEndPrice(Double endPrice) {
		this.endPrice = endPrice;
	}

	public int getCasesNumber() {
		return casesNumber;
	}

	public void setCasesNumber(int casesNumber) {
		this.casesNumber = casesNumber;
	}

	public int getReservationNumber() {
		return reservationNumber;
	}

	public void setReservationNumber(int reservationNumber) {
		this.reservationNumber = reservationNumber;
	}

}
