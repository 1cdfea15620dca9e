/*
 * Holds the category list directly in content, without paging. Each Data entry carries a caption,
 * a name, the send time and text of the latest message, and the unread count.
 */
package com.garsano.beenest.second.fourth.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

/**
 * Response for the message categories: one entry per category with its latest message and
 * unread count.
 */
public class EntityListMessage extends EntityBase {

	private List<Data> content;

	public List<Data> getContent() {
		return content;
	}
	public void setContent(List<Data> content) {
		this.content = content;
	}

	public class Data implements Serializable {
		private String caption;
		private String name;
		private long sendTime;
		/**
		 * Data has its own content string, so getContent on the outer class returns the list while
		 * getContent on an entry returns text.
		 */
		private String content;
		/**
		 * Primitive int that reads 0 when unset.
		 */
		private int unreadCount;

		public String getCaption() {
			return caption;
		}
		public void setCaption(String caption) {
			this.caption = caption;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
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
		public int getUnreadCount() {
			return unreadCount;
		}
		public void setUnreadCount(int unreadCount) {
			this.unreadCount = unreadCount;
		}
	}
}
