/*
 * Holds only a name string, null until set, with a plain getter and setter.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;

/**
 * A design style name.
 */
public class EntityDesignStyle implements Serializable {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
