/*
 * Holds only an image url string, null until set, with a plain getter and setter.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;

/**
 * One case picture of a team.
 */
public class EntityDecorationTeamCase implements Serializable {

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
