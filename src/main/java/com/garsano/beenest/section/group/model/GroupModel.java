/*
 * Bean that fastjson fills for one post. Each annotated setter also accepts a second key (for
 * example "id" for postId, "content" for postText), so the same class reads payloads that use
 * either name. GroupDetailModel extends it and inherits these mappings. Values stay as sent:
 * postTime is a raw long, and isPraise is a long flag, not a boolean.
 */
package com.garsano.beenest.section.group.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A circle post of the list (read from main's circle post): its author, text, photos (ids, comma separated),
 * time, counts and whether the reader praised it (1).
 */
public class GroupModel {

	private long postId;
	private String postIcon;
	private String postName;
	private long postTime;
	private String postText;
	/**
	 * One string of ids separated by commas; nothing in this class splits it.
	 */
	private String photoIds;
	private long postComment;
	private long postPraiseNum;
	/**
	 * Nothing here checks this value or turns it into a boolean.
	 */
	private long isPraise;

	public long getPostId() {
		return postId;
	}

	@JSONField(alternateNames = {"id"})
	public void setPostId(long postId) {
		this.postId = postId;
	}

	public String getPostIcon() {
		return postIcon;
	}

	@JSONField(alternateNames = {"accountIcon"})
	public void setPostIcon(String postIcon) {
		this.postIcon = postIcon;
	}

	public String getPostName() {
		return postName;
	}

	@JSONField(alternateNames = {"accountName"})
	public void setPostName(String postName) {
		this.postName = postName;
	}

	public long getPostTime() {
		return postTime;
	}

	@JSONField(alternateNames = {"createdTime"})
	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	public String getPostText() {
		return postText;
	}

	@JSONField(alternateNames = {"content"})
	public void setPostText(String postText) {
		this.postText = postText;
	}

	public String getPhotoIds() {
		return photoIds;
	}

	/**
	 * Has no alternate name, so only the "photoIds" key fills it.
	 */
	public void setPhotoIds(String photoIds) {
		this.photoIds = photoIds;
	}

	public long getPostComment() {
		return postComment;
	}

	@JSONField(alternateNames = {"comment"})
	public void setPostComment(long postComment) {
		this.postComment = postComment;
	}

	public long getPostPraiseNum() {
		return postPraiseNum;
	}

	@JSONField(alternateNames = {"praiseNum"})
	public void setPostPraiseNum(long postPraiseNum) {
		this.postPraiseNum = postPraiseNum;
	}

	public long getIsPraise() {
		return isPraise;
	}

	/**
	 * Has no alternate name, so only the "isPraise" key fills it.
	 */
	public void setIsPraise(long isPraise) {
		this.isPraise = isPraise;
	}
}
