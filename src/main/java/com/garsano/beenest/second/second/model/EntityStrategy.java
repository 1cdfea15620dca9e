/*
 * Holds one strategy item: text fields for addresses, title, description, image and type name,
 * plus Integer ids and a concern count. The String getters return "" for any value
 * StringUtils.isEmpty counts as empty. The Integer getters return the boxed value as stored, which
 * is null until set.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

@SuppressWarnings("serial")
public class EntityStrategy implements Serializable {

	private String url;
	private String strategyDesc;
	/** 关注次数 */
	private Integer concern;
	/**
	 * concernId and strategyTypeId are boxed Integers set on their own; nothing ties them to
	 * concern or to strategyTypeName.
	 */
	private Integer concernId;
	private Integer strategyTypeId;
	private String strategyWebUrl;
	private String strategyTitle;
	private String strategyShowImg;
	private String strategyTypeName;
	private Integer id;

	public Integer getConcernId() {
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

	/**
	 * Returns "" in place of any value StringUtils.isEmpty counts as empty; the stored field keeps
	 * its original value.
	 */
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

	/**
	 * Returns the boxed count. Unboxing a null into an int, as in arithmetic or a == comparison
	 * with an int, throws NullPointerException.
	 */
	public Integer getConcern() {
		return concern;
	}

	public void setConcern(Integer concern) {
		this.concern = concern;
	}

}
