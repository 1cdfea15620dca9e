/*
 * Holds a post's detail as fastjson fills it: every GroupModel field plus a tree of comments. Each
 * FatherComment can carry its own list of FatherComment in commonetList, so replies nest as deep
 * as the data goes. No field has a default, so a list missing from the JSON stays null.
 */
package com.garsano.beenest.section.group.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A circle post with its comments (each with its replies).
 */
public class GroupDetailModel extends GroupModel {

	/**
	 * Fastjson fills this from either the "fatherComment" key or the "commonetList" key, through
	 * the alternate name on the setter.
	 */
	private List<FatherComment> fatherComment;

	public List<FatherComment> getFatherComment() {
		return fatherComment;
	}

	@JSONField(alternateNames = {"commonetList"})
	public void setFatherComment(List<FatherComment> fatherComment) {
		this.fatherComment = fatherComment;
	}

	/** A comment (or a reply: replyName is whom it answers) and its replies. */
	public static class FatherComment {
		private long id;
		private long accountId;
		private String accountName;
		private String accountIcon;
		private String replyName;
		private String content;
		/**
		 * Kept as the raw long the JSON carries; nothing here converts it to a date.
		 */
		private long commentDate;
		/**
		 * Same type as its owner, which is how a reply can hold replies of its own; it is null
		 * when the JSON has none.
		 */
		private List<FatherComment> commonetList;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getAccountId() {
			return accountId;
		}

		public void setAccountId(long accountId) {
			this.accountId = accountId;
		}

		public String getAccountName() {
			return accountName;
		}

		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public String getAccountIcon() {
			return accountIcon;
		}

		public void setAccountIcon(String accountIcon) {
			this.accountIcon = accountIcon;
		}

		public String getReplyName() {
			return replyName;
		}

		public void setReplyName(String replyName) {
			this.replyName = replyName;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public long getCommentDate() {
			return commentDate;
		}

		public void setCommentDate(long commentDate) {
			this.commentDate = commentDate;
		}

		public List<FatherComment> getCommonetList() {
			return commonetList;
		}

		public void setCommonetList(List<FatherComment> commonetList) {
			this.commonetList = commonetList;
		}
	}
}
