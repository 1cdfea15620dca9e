/*
 * Serializable message entry with an id, read state, image address, send time, title, text, and a
 * type and target pair.
 */
package com.garsano.beenest.second.fourth.model;

import java.io.Serializable;

/**
 * One message of a category; type says what target (an id or a URL) opens.
 */
public class EntityChildListPageData implements Serializable {

	private Long id;
	/**
	 * Boxed Boolean, so an unset read state is null. Unboxing it in a condition throws
	 * NullPointerException, whereas Boolean.TRUE.equals(isRead) treats null as unread.
	 */
	private Boolean isRead;
	private String imageUrl;
	/**
	 * Primitive long, so an unset send time reads as 0.
	 */
	private long sendTime;
	private String title;
	private String content;
	private String type;
	/**
	 * target is stored as one string whether it holds an id or a URL, and callers decide from type
	 * how to read it.
	 */
	private String target;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Boolean getIsRead() {
		return isRead;
	}
	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public long getSendTime() {
		return sendTime;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
}
