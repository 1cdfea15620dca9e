/*
 * Carries one city's record: numeric ids, a name, an initial letter, several link and image
 * strings, a telephone and a Boolean switch, each set and read through plain accessors. Getters
 * for cityName, letter, Html5Url, package688Url and imageUrl return "" in place of a value that
 * StringUtils.isEmpty flags. The 888 and 1288 package links, the telephone, and the Long and
 * Boolean fields are returned as stored.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class Sitecity implements Serializable {
	
	private Long id;//编号
	private Long cityId;//城市编号
	private Long areaId;//地区编号
	private String cityName;//城市名字
	private String letter;//首字母
	private String Html5Url;
	private String package688Url;//688套餐跳转地址
	private String package888Url;
	private String package1288Url;
	private String imageUrl;//图片地址
	private String telephone;
	/**
	 * A boxed Boolean, so it is null until set. Callers that unbox it must allow for that case.
	 */
	private Boolean enablePropaganda;//是否启用宣传
	
	public String getPackage888Url() {
		return package888Url;
	}
	public void setPackage888Url(String package888Url) {
		this.package888Url = package888Url;
	}
	public String getPackage1288Url() {
		return package1288Url;
	}
	public void setPackage1288Url(String package1288Url) {
		this.package1288Url = package1288Url;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getPackage688Url() {
		return StringUtils.isEmpty(package688Url)?"":package688Url;
	}
	public void setPackage688Url(String package688Url) {
		this.package688Url = package688Url;
	}
	public String getImageUrl() {
		return StringUtils.isEmpty(imageUrl) ? "":imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getHtml5Url() {
		return StringUtils.isEmpty(Html5Url)?"":Html5Url;
	}
	/**
	 * The parameter differs from the field only in case. The bare name Html5Url therefore still
	 * refers to the field, and no this. is needed.
	 */
	public void setHtml5Url(String html5Url) {
		Html5Url = html5Url;
	}
	public Long getCityId() {
		return cityId;
	}
	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return StringUtils.isEmpty(cityName)?"":cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public Boolean getEnablePropaganda() {
		return enablePropaganda;
	}
	public void setEnablePropaganda(Boolean enablePropaganda) {
		this.enablePropaganda = enablePropaganda;
	}
	public Long getAreaId() {
		return areaId;
	}
	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}
	public String getLetter() {
		return StringUtils.isEmpty(letter)?"":letter;
	}
	public void setLetter(String letter) {
		this.letter = letter;
	}
	
	
}
