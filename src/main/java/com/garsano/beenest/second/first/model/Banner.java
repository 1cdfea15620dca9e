/*
 * Serializable banner holding a name, an image address and a web address, with plain accessors
 * only.
 */
package com.garsano.beenest.second.first.model;

import java.io.Serializable;

/**
 * 广告位：图片、名称和点击后打开的网页
 */
public class Banner implements Serializable {
	private String name;
	private String imageUrl;
	/**
	 * webUrl is kept exactly as given; nothing here checks or completes it.
	 */
	private String webUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
}
