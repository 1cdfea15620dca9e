/*
 * Holds one designer's profile: text fields such as area, icon, name, title, design idea and
 * profile, int counters and ratings, a long id, and a price range held as boxed Doubles. The
 * String getters return "" for any value StringUtils.isEmpty counts as empty. The int and long
 * fields read 0 until set, while startPrice and endPrice read null.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class EntityDesigner implements Serializable {
	private String area;
	/**
	 * The rate is a whole-number int with no range check, so nothing here limits it to any scale.
	 */
	private int highPraiseRate;
	private int fansNumber;
	private int level;
	/**
	 * This is a raw int code; the class gives its values no meaning, and 0 is also the unset
	 * value.
	 */
	private int sex;
	private String icon;
	private String name;
	private String professionalTitle;
	private long id;
	private String designIdea;
	private int workingLife;
	private int concern;
	/**
	 * This is the lower bound of the price range. It is boxed, so null means not set, and nothing
	 * here checks that it stays at or below endPrice.
	 */
	private Double startPrice;
	/**
	 * The page number is stored alongside the profile with no link to the other fields, and it
	 * defaults to 0.
	 */
	private int pageNumber;
	private String profile;
	/** 最高价格 */
	private Double endPrice;
	/** 设计师作品数 */
	private int casesNumber;
	private int reservationNumber;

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

	/**
	 * Returns the boxed value as stored; unboxing a null result into a double throws
	 * NullPointerException.
	 */
	public Double getStartPrice() {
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
