/*
 * Describes one strategy article: ids for itself, its type and a concern record, a title, a web
 * URL, an image URL, a type name, a description, another URL and a concern value. Each String
 * getter returns "" when StringUtils.isEmpty reports the field empty. The four numeric fields are
 * boxed Integer and stay null until set, so callers must check before unboxing. EntityStrategyType
 * uses the same Integer id style for the types that strategyTypeId refers to.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.util.StringUtils;

import java.io.Serializable;

/**
 * 攻略
 * 
 */
public class EntityStrategy implements Serializable{

	private Integer id; // Entity主键
	/**
	 * Refers to a type by number; the matching name is held apart in strategyTypeName and nothing
	 * here keeps the two in step.
	 */
	private Integer strategyTypeId; // 攻略类型id
	private String strategyTitle; // 攻略标题
	private String strategyWebUrl; // 攻略web地址
	private String strategyShowImg; // 攻略图片地址
	private String strategyTypeName;
	private String strategyDesc;
	/**
	 * Kept apart from strategyWebUrl; each has its own setter and getter.
	 */
	private String url;
	/**
	 * An Integer that can be null, unlike EntityDesigner, where concern is a primitive int.
	 */
	private Integer concern;
	private Integer concernId;

	public Integer getConcernId() {
		// Returns null when unset, so comparing it with == against an int throws
		// NullPointerException on unboxing.
		return concernId;
	}

	public void setConcernId(Integer concernId) {
		this.concernId = concernId;
	}

	public Integer getStrategyTypeId() {
		return strategyTypeId;
	}

	public void setStrategyTypeId(Integer strategyTypeId) {
		this.strategyTypeId = strategyTypeId;
	}

	public String getStrategyWebUrl() {
		return StringUtils.isEmpty(strategyWebUrl) ? "" : strategyWebUrl;
	}

	public void setStrategyWebUrl(String strategyWebUrl) {
		this.strategyWebUrl = strategyWebUrl;
	}

	public String getStrategyTitle() {
		return StringUtils.isEmpty(strategyTitle) ? "" : strategyTitle;
	}

	public void setStrategyTitle(String strategyTitle) {
		this.strategyTitle = strategyTitle;
	}

	public String getStrategyShowImg() {
		return StringUtils.isEmpty(strategyShowImg) ? "" : strategyShowImg;
	}

	public void setStrategyShowImg(String strategyShowImg) {
		this.strategyShowImg = strategyShowImg;
	}

	public String getStrategyTypeName() {
		return StringUtils.isEmpty(strategyTypeName) ? "" : strategyTypeName;
	}

	public void setStrategyTypeName(String strategyTypeName) {
		this.strategyTypeName = strategyTypeName;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUrl() {
		return StringUtils.isEmpty(url) ? "" : url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStrategyDesc() {
		return StringUtils.isEmpty(strategyDesc) ? "" : strategyDesc;
	}

	public void setStrategyDesc(String strategyDesc) {
		this.strategyDesc = strategyDesc;
	}

	public Integer getConcern() {
		return concern;
	}

	public void setConcern(Integer concern) {
		this.concern = concern;
	}

}
