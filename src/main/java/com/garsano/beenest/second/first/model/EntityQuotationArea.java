/*
 * Holds one area's charging settings: a fee type choosing between a fixed amount and a rate, plus
 * tax and management rates, all as doubles with no calculation done here.
 */
package com.garsano.beenest.second.first.model;

import java.io.Serializable;

public class EntityQuotationArea implements Serializable{
	/**
	 * Left unset it stays 0, which the comment maps to proportional charging; other values are
	 * stored without checks.
	 */
	private int feeType; //收费方式  类型:0为按比例收费 1为固定收费
	/**
	 * Both amount and rate are stored whatever feeType says; the reader picks one by feeType.
	 */
	private double feeMoney; //固定的收费金额
	private double feeRate; //CP比例

	private String cityName;//城市名称
	private double taxRate;//税费比例
	private double constructionManagementRate;//管理费比例

	public int getFeeType() {
		return feeType;
	}

	public void setFeeType(int feeType) {
		this.feeType = feeType;
	}

	public double getFeeMoney() {
		return feeMoney;
	}

	public void setFeeMoney(double feeMoney) {
		this.feeMoney = feeMoney;
	}

	public double getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(double feeRate) {
		this.feeRate = feeRate;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public double getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(double taxRate) {
		this.taxRate = taxRate;
	}

	public double getConstructionManagementRate() {
		return constructionManagementRate;
	}

	public void setConstructionManagementRate(double constructionManagementRate) {
		this.constructionManagementRate = constructionManagementRate;
	}

}
