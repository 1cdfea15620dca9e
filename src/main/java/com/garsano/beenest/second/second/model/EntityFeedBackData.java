/*
 * Carries one feedback message with its time, content, type, picture flag, question id and an
 * account icon, all as plain getter and setter pairs.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;

/**
 * One feedback message; type "send" is the user's, content is an image id when isPic.
 */
public class EntityFeedBackData implements Serializable {

	private long createdTime;
	private String content;
	/**
	 * type is a String, so test it with "send".equals(type), which returns false instead of
	 * throwing when type is null.
	 */
	private String type;
	/**
	 * isPic decides how content is read, so set both together; the getter is isPic and the setter
	 * is setIsPic.
	 */
	private boolean isPic;
	private long questionId;
	private String accountIcon;

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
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

	public boolean isPic() {
		return isPic;
	}

	public void setIsPic(boolean isPic) {
		this.isPic = isPic;
	}

	public long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}

	public String getAccountIcon() {
		return accountIcon;
	}

	public void setAccountIcon(String accountIcon) {
		this.accountIcon = accountIcon;
	}
}
