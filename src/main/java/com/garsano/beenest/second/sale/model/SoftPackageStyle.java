/*
 * Holds one soft-package style: a long id plus display strings, each returned as "" when
 * StringUtils.isEmpty reports it empty.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

/**
 * 软装套餐样式--实体类
 */
public class SoftPackageStyle implements Serializable {

	 /**
	  * These fields have no access modifier, so classes in this package can set them directly. The
	  * getters still turn an empty value into "" when it is read.
	  */
	 long id;
	 String code;// 风格编码
	 String showIndex;//显示在首页 1显示，0不显示
	 String name;//  风格名称
	 String indexName;// 首页名称
	 String indexIcon;// 文件id
	 String indexDesc;// 描述

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return StringUtils.isEmpty(code)?"":code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getShowIndex() {
		// An unset flag comes back as "", not "0", so a check that only compares against "0" will
		// not match it.
		return StringUtils.isEmpty(showIndex)?"":showIndex;
	}

	public void setShowIndex(String showIndex) {
		this.showIndex = showIndex;
	}

	public String getName() {
		return StringUtils.isEmpty(name)?"":name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIndexName() {
		return StringUtils.isEmpty(indexName)?"":indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public String getIndexIcon() {
		return StringUtils.isEmpty(indexIcon)?"":indexIcon;
	}

	public void setIndexIcon(String indexIcon) {
		this.indexIcon = indexIcon;
	}

	public String getIndexDesc() {
		return StringUtils.isEmpty(indexDesc)?"":indexDesc;
	}

	public void setIndexDesc(String indexDesc) {
		this.indexDesc = indexDesc;
	}
}
