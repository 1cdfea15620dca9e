/*
 * Wraps a single Data holding a message's title, send time, text and image address, all reached
 * through plain accessors.
 */
package com.garsano.beenest.second.fourth.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;

/**
 * Response for one message with its title, text and optional image.
 */
public class EntityMessageDetail extends EntityBase {

	private Data content;

	public Data getContent() {
		return content;
	}
	public void setContent(Data content) {
		this.content = content;
	}

	public class Data implements Serializable {
		private String title;
		/**
		 * Primitive long that reads 0 when unset.
		 */
		private long sendTime;
		private String content;
		/**
		 * Stays null when no image address was set.
		 */
		private String imageUrl;

		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public long getSendTime() {
			return sendTime;
		}
		public void setSendTime(long sendTime) {
			this.sendTime = sendTime;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
