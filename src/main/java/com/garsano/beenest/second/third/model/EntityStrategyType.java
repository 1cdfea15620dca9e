/*
 * Describes one strategy type: id, name, description and URLs for a small and a big image. Each
 * String getter returns "" when StringUtils.isEmpty reports the field empty. The id is a boxed
 * Integer that can be null. EntityListStrategyType carries a list of these.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.util.StringUtils;

import java.io.Serializable;

/**
 * 攻略类表 实体类
 * 
 */
public class EntityStrategyType implements Serializable{
	private String smallImg; // 图片地址
	private String strategyTypeDesc; // 攻略类描述
	private String name; // 名字
	private Integer id; // 类别攻略id
	/**
	 * A second image URL kept apart from smallImg; both get the same "" fallback.
	 */
	private String bigImg;

	public String getBigImg() {
		return StringUtils.isEmpty(bigImg) ? "" : bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getStrategyTypeDesc() {
		return StringUtils.isEmpty(strategyTypeDesc) ? "" : strategyTypeDesc;
	}

	public void setStrategyTypeDesc(String strategyTypeDesc) {
		this.strategyTypeDesc = strategyTypeDesc;
	}

	public String getSmallImg() {
		return StringUtils.isEmpty(smallImg) ? "" : smallImg;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}

	public String getName() {
		return StringUtils.isEmpty(name) ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getId() {
		// May be null, so a check is needed before using it as an int.
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
