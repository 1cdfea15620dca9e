/*
 * Serializable entry pairing a name and a code with a value string, all set and read through plain
 * accessors with no checks.
 */
package com.garsano.beenest.second.first.model;

import java.io.Serializable;

/**
 * 3D实景：code 选图，value 为网页地址
 */
public class Entity3DItem implements Serializable {
	private String name;
	private String code;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
