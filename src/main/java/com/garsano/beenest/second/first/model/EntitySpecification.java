/*
 * Serializable key and value pair of strings, set and read through plain accessors with no checks.
 */
package com.garsano.beenest.second.first.model;

import java.io.Serializable;

/**
 * 商品的一项规格：名称（key）和内容（value）
 */
public class EntitySpecification implements Serializable {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
