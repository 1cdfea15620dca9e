/*
 * Holds a set of string values, one per field, that callers fill through setters and read back
 * through getters. The class has no other logic, and no state beyond its own fields. Most getters
 * pass the stored value through StringUtils.isEmpty and hand back "" in place of a value it flags
 * as empty. The getters for ENTER_MFC, STRATEGIC_COOPERATION and NESTING_360 skip that check and
 * return the field exactly as stored, which is null when it was never set. Being Serializable, an
 * instance can be written out with its fields as they stand.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class Html5UrlList implements Serializable {

	/**
	 * Setters store their argument unchanged, with no check or trim. Any normalizing happens only
	 * when a value is read through the getters below.
	 */
	private String YZ_COMMON_PROBLEM;				//常见问题
	
	private String YZ_ENTER_MFC; //进驻MFC
	private String YZ_STRATEGIC_COOPERATION; //战略合作
	private String YZ_NESTING_360;

	private String YZ_ABOUTUS;
	private String YZ_SERVICE;
	private String YZ_ACCEPTANCE_CRITERIA;
	private String YZ_CONSTRUCTION_TECHNOLOGY;
	private String YZ_MATERIAL;
	private String YZ_DECORATION_PROCESS;
	private String YZ_DECORATION_LOAN;
	private String YZ_DECORATION_STRATEGY;
	private String YZ_PRODUCT_SHARE;
	private String YZ_PARTNER;
	private String YZ_FIRST_BRAND;

	private String YZ_PROCESS_160;
	private String YZ_VIDEO_SUPERVISION;
	private String YZ_STRATEGIC_PARTNER;
	private String YZ_GROUP_BACKGROUND;

	
	/**
	 * Returns the raw field, unlike most getters in this class. A value never set comes back as
	 * null, and an empty one comes back as given.
	 */
	public String getYZ_ENTER_MFC() {
		return YZ_ENTER_MFC;
	}

	public void setYZ_ENTER_MFC(String YZ_ENTER_MFC) {
		this.YZ_ENTER_MFC = YZ_ENTER_MFC;
	}

	public String getYZ_STRATEGIC_COOPERATION() {
		return YZ_STRATEGIC_COOPERATION;
	}

	public void setYZ_STRATEGIC_COOPERATION(String YZ_STRATEGIC_COOPERATION) {
		this.YZ_STRATEGIC_COOPERATION = YZ_STRATEGIC_COOPERATION;
	}

	public String getYZ_NESTING_360() {
		return YZ_NESTING_360;
	}

	public void setYZ_NESTING_360(String YZ_NESTING_360) {
		this.YZ_NESTING_360 = YZ_NESTING_360;
	}

	/**
	 * The check swaps only the returned value for "" when StringUtils.isEmpty flags the field. The
	 * field itself keeps whatever the setter stored.
	 */
	public String getYZ_ABOUTUS() {
		return StringUtils.isEmpty(YZ_ABOUTUS) ? "":YZ_ABOUTUS;
	}

	public void setYZ_ABOUTUS(String YZ_ABOUTUS) {
		this.YZ_ABOUTUS = YZ_ABOUTUS;
	}

	public String getYZ_SERVICE() {
		return StringUtils.isEmpty(YZ_SERVICE) ? "":YZ_SERVICE;
	}

	public void setYZ_SERVICE(String YZ_SERVICE) {
		this.YZ_SERVICE = YZ_SERVICE;
	}

	public String getYZ_ACCEPTANCE_CRITERIA() {
		return StringUtils.isEmpty(YZ_ACCEPTANCE_CRITERIA) ? "":YZ_ACCEPTANCE_CRITERIA;
	}

	public void setYZ_ACCEPTANCE_CRITERIA(String YZ_ACCEPTANCE_CRITERIA) {
		this.YZ_ACCEPTANCE_CRITERIA = YZ_ACCEPTANCE_CRITERIA;
	}

	public String getYZ_CONSTRUCTION_TECHNOLOGY() {
		return StringUtils.isEmpty(YZ_CONSTRUCTION_TECHNOLOGY) ? "":YZ_CONSTRUCTION_TECHNOLOGY;
	}

	public void setYZ_CONSTRUCTION_TECHNOLOGY(String YZ_CONSTRUCTION_TECHNOLOGY) {
		this.YZ_CONSTRUCTION_TECHNOLOGY = YZ_CONSTRUCTION_TECHNOLOGY;
	}

	public String getYZ_MATERIAL() {
		return StringUtils.isEmpty(YZ_MATERIAL) ? "":YZ_MATERIAL;
	}

	public void setYZ_MATERIAL(String YZ_MATERIAL) {
		this.YZ_MATERIAL = YZ_MATERIAL;
	}

	public String getYZ_DECORATION_PROCESS() {
		return StringUtils.isEmpty(YZ_DECORATION_PROCESS) ? "":YZ_DECORATION_PROCESS;
	}

	public void setYZ_DECORATION_PROCESS(String YZ_DECORATION_PROCESS) {
		this.YZ_DECORATION_PROCESS = YZ_DECORATION_PROCESS;
	}

	public String getYZ_DECORATION_LOAN() {
		return StringUtils.isEmpty(YZ_DECORATION_LOAN) ? "":YZ_DECORATION_LOAN;
	}

	public void setYZ_DECORATION_LOAN(String YZ_DECORATION_LOAN) {
		this.YZ_DECORATION_LOAN = YZ_DECORATION_LOAN;
	}

	/**
	 * This field is declared first in the class, but its accessors sit mid-list. It follows the
	 * same empty-to-"" rule as the getters around it.
	 */
	public String getYZ_COMMON_PROBLEM() {
		return StringUtils.isEmpty(YZ_COMMON_PROBLEM) ? "":YZ_COMMON_PROBLEM;
	}

	public void setYZ_COMMON_PROBLEM(String YZ_COMMON_PROBLEM) {
		this.YZ_COMMON_PROBLEM = YZ_COMMON_PROBLEM;
	}

	public String getYZ_DECORATION_STRATEGY() {
		return StringUtils.isEmpty(YZ_DECORATION_STRATEGY) ? "":YZ_DECORATION_STRATEGY;
	}

	public void setYZ_DECORATION_STRATEGY(String YZ_DECORATION_STRATEGY) {
		this.YZ_DECORATION_STRATEGY = YZ_DECORATION_STRATEGY;
	}

	public String getYZ_PRODUCT_SHARE() {
		return StringUtils.isEmpty(YZ_PRODUCT_SHARE) ? "":YZ_PRODUCT_SHARE;
	}

	public void setYZ_PRODUCT_SHARE(String YZ_PRODUCT_SHARE) {
		this.YZ_PRODUCT_SHARE = YZ_PRODUCT_SHARE;
	}

	public String getYZ_PARTNER() {
		return StringUtils.isEmpty(YZ_PARTNER) ? "":YZ_PARTNER;
	}

	public void setYZ_PARTNER(String YZ_PARTNER) {
		this.YZ_PARTNER = YZ_PARTNER;
	}

	public String getYZ_FIRST_BRAND() {
		return StringUtils.isEmpty(YZ_FIRST_BRAND) ? "":YZ_FIRST_BRAND;
	}

	public void setYZ_FIRST_BRAND(String YZ_FIRST_BRAND) {
		this.YZ_FIRST_BRAND = YZ_FIRST_BRAND;
	}

	/**
	 * The 160 in the name is part of the field name. It plays no role in the logic, which is the
	 * same empty check as its neighbours.
	 */
	public String getYZ_PROCESS_160() {
		return StringUtils.isEmpty(YZ_PROCESS_160) ? "":YZ_PROCESS_160;
	}

	public void setYZ_PROCESS_160(String YZ_PROCESS_160) {
		this.YZ_PROCESS_160 = YZ_PROCESS_160;
	}

	public String getYZ_VIDEO_SUPERVISION() {
		return StringUtils.isEmpty(YZ_VIDEO_SUPERVISION) ? "":YZ_VIDEO_SUPERVISION;
	}

	public void setYZ_VIDEO_SUPERVISION(String YZ_VIDEO_SUPERVISION) {
		this.YZ_VIDEO_SUPERVISION = YZ_VIDEO_SUPERVISION;
	}

	public String getYZ_STRATEGIC_PARTNER() {
		return StringUtils.isEmpty(YZ_STRATEGIC_PARTNER) ? "":YZ_STRATEGIC_PARTNER;
	}

	public void setYZ_STRATEGIC_PARTNER(String YZ_STRATEGIC_PARTNER) {
		this.YZ_STRATEGIC_PARTNER = YZ_STRATEGIC_PARTNER;
	}

	public String getYZ_GROUP_BACKGROUND() {
		return StringUtils.isEmpty(YZ_GROUP_BACKGROUND) ? "":YZ_GROUP_BACKGROUND;
	}

	/**
	 * Like every setter here, this keeps whatever it is given. A caller that wants the normalized
	 * form must read it back through getYZ_GROUP_BACKGROUND.
	 */
	public void setYZ_GROUP_BACKGROUND(String YZ_GROUP_BACKGROUND) {
		this.YZ_GROUP_BACKGROUND = YZ_GROUP_BACKGROUND;
	}
}
