/*
 * Model for one comment, which can hold replies of the same type, so a comment thread is a tree of
 * these objects.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a circle post; pid is the parent comment, commonetList (sic) its replies.
 */
public class EntityPostComment implements Serializable {

	/**
	 * Primitive longs here read 0 when the data leaves them out.
	 */
	private long id;
	private long accountId;
	private String accountName;
	private String accountIcon;
	/**
	 * A long value; the class does no conversion of it.
	 */
	private long commentDate;
	private String content;
	/**
	 * Each reply is itself an EntityPostComment and may hold its own commonetList, so code that
	 * walks a thread must recurse or stop at a chosen depth.
	 */
	private List<EntityPostComment> commonetList;
	/**
	 * circleId and replyAccountId have setters but no getters in this class.
	 */
	private long circleId;
	private long pid;
	private long replyAccountId;
	/**
	 * Text of the reply target; null when the data leaves it out.
	 */
	private String replyName;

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

	public long getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(long commentDate) {
		this.commentDate = commentDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<EntityPostComment> getCommonetList() {
		return commonetList;
	}

	public void setCommonetList(List<EntityPostComment> commonetList) {
		this.commonetList = commonetList;
	}

	public void setCircleId(long circleId) {
		this.circleId = circleId;
	}

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public void setReplyAccountId(long replyAccountId) {
		this.replyAccountId = replyAccountId;
	}

	public String getReplyName() {
		return replyName;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}
}
