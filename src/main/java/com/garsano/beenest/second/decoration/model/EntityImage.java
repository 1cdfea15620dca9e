/*
 * Wraps one image URL as the element of the attachment lists; the getter swaps a
 * StringUtils.isEmpty value for an empty string.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class EntityImage implements Serializable {
	
	private String imageUrl;

	public String getImageUrl() {
		return StringUtils.isEmpty(imageUrl) ? "" : imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
