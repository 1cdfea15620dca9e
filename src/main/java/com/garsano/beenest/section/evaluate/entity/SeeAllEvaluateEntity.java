/*
 * Holds one review listing: five summary counts and a list of EvaluationList rows. The counts are
 * independent ints, and nothing here keeps count equal to the sum of the others or to the size of
 * the list. Each row stores every field as a String, even the star count, time and id, so callers
 * must parse them before using them as numbers. EvaluationList is an inner class, so creating a
 * row needs an enclosing SeeAllEvaluateEntity.
 */
package com.garsano.beenest.section.evaluate.entity;

import java.util.List;

public class SeeAllEvaluateEntity {

	private int badCount; // 差评
	private int count; // 总评
	private int hasPicCount; // 晒图
	private int middleCount; // 中评
	private int praiseCount; // 好评

	/**
	 * Null until set; toString then prints "null". An empty list prints as [].
	 */
	private List<EvaluationList> evaluationList;

	public int getBadCount() {
		return badCount;
	}

	public void setBadCount(int badCount) {
		this.badCount = badCount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getHasPicCount() {
		return hasPicCount;
	}

	public void setHasPicCount(int hasPicCount) {
		this.hasPicCount = hasPicCount;
	}

	public int getMiddleCount() {
		return middleCount;
	}

	public void setMiddleCount(int middleCount) {
		this.middleCount = middleCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public List<EvaluationList> getEvaluationList() {
		return evaluationList;
	}

	public void setEvaluationList(List<EvaluationList> evaluationList) {
		this.evaluationList = evaluationList;
	}

	@Override
	public String toString() {
		// The output starts with the label DesignerEvaluateEntity, not this class's name, so log
		// searches have to use that label.
		return "DesignerEvaluateEntity [badCount=" + badCount + ", count=" + count + ", hasPicCount=" + hasPicCount + ", middleCount=" + middleCount + ", praiseCount=" + praiseCount
				+ ", evaluationList=" + evaluationList + "]";
	}

	/**
	 * Holds one review row; its toString is used for each element when the outer toString prints
	 * the list.
	 */
	public class EvaluationList {

		private String accountName;
		/**
		 * A String here, whereas Evaluate688Entity keeps star counts as ints; a value such as "4"
		 * has to be parsed before any arithmetic.
		 */
		private String allStarNo;
		private String avatarUrl;
		private String commentPics;
		private String content;
		/**
		 * Kept as text with no parsing, so any format the source sends is stored as it is.
		 */
		private String evaluationTime;
		private String id;

		public String getAccountName() {
			return accountName;
		}

		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public String getAllStarNo() {
			return allStarNo;
		}

		public void setAllStarNo(String allStarNo) {
			this.allStarNo = allStarNo;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public String getCommentPics() {
			return commentPics;
		}

		public void setCommentPics(String commentPics) {
			this.commentPics = commentPics;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getEvaluationTime() {
			return evaluationTime;
		}

		public void setEvaluationTime(String evaluationTime) {
			this.evaluationTime = evaluationTime;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		@Override
		public String toString() {
			return "EvaluationList [accountName=" + accountName + ", allStarNo=" + allStarNo + ", avatarUrl=" + avatarUrl + ", commentPics=" + commentPics + ", content=" + content
					+ ", evaluationTime=" + evaluationTime + ", id=" + id + "]";
		}

	}

}
