/*
 * Carries one circle post: an id, the author's icon and name, text content, a creation time,
 * praise and comment counts, a praised flag, its type, a photo id string and a list of comments.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;
import java.util.List;

/**
 * One circle post; type 0 is a post, any other value a home showcase.
 */
public class EntityCircle implements Serializable {

	private long id;
	private String accountIcon;
	private String accountName;
	private String content;
	private long createdTime;
	private int praiseNum;
	/**
	 * comment is a count and commonetList is the list of EntityPostComment values; they are
	 * separate fields, and nothing here keeps the count equal to the list size.
	 */
	private int comment;
	/**
	 * The flag's getter is isPraise and its setter is setIsPraise.
	 */
	private boolean isPraise;
	private int type;
	/**
	 * photoIds is a single String rather than a list, and this class does no parsing of it.
	 */
	private String photoIds;
	private List<EntityPostComment> commonetList;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAccountIcon() {
		return accountIcon;
	}

	public void setAccountIcon(String accountIcon) {
		this.accountIcon = accountIcon;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public void setIsPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPhotoIds() {
		return photoIds;
	}

	public void setPhotoIds(String photoIds) {
		this.photoIds = photoIds;
	}

	public List<EntityPostComment> getCommonetList() {
		return commonetList;
	}

	public void setCommonetList(List<EntityPostComment> commonetList) {
		this.commonetList = commonetList;
	}
}
