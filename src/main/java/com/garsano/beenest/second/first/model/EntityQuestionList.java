/*
 * Serializable question entry. It holds the ids of the question and its author, the author's name
 * and avatar, a title and text, a preformatted time-difference string, a reply count kept as text,
 * an int tag and a raw attachments string.
 */
package com.garsano.beenest.second.first.model;

import java.io.Serializable;

/**
 * 一个装修问题：attachments 为逗号分隔的图片地址，tag 为标签下标（4 为求助）
 */
public class EntityQuestionList implements Serializable {
	/**
	 * id and accountId are boxed Longs and may be null, while tag is a primitive int that defaults
	 * to 0 when unset.
	 */
	private Long id;
	private Long accountId;
	private String accountName;
	private String avatarUrl;
	private String title;
	private String content;
	private String diffTimeFormatter;
	/**
	 * Kept as a String rather than a number, so it is shown as given and needs parsing before any
	 * arithmetic.
	 */
	private String revoverNumber;
	private int tag;
	/**
	 * Comma-separated addresses kept as one string: splitting a,b on commas gives two addresses,
	 * and null means no attachments were set.
	 */
	private String attachments;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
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

	public String getDiffTimeFormatter() {
		return diffTimeFormatter;
	}

	public void setDiffTimeFormatter(String diffTimeFormatter) {
		this.diffTimeFormatter = diffTimeFormatter;
	}

	public String getRevoverNumber() {
		return revoverNumber;
	}

	public void setRevoverNumber(String revoverNumber) {
		this.revoverNumber = revoverNumber;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public String getAttachments() {
		return attachments;
	}

	public void setAttachments(String attachments) {
		this.attachments = attachments;
	}
}
