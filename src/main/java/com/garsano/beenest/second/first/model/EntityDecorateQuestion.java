/*
 * Holds one page of decoration questions: content keeps the question list and pageNumber, an int
 * that stays 0 when unset.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

/**
 * 装修问答列表（分页，pageNumber 为总页数）
 */
public class EntityDecorateQuestion extends EntityBase {
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public class Content implements Serializable {
		/**
		 * Named pageNumber here, where the other paged models use pageCount, so code written
		 * against one shape does not fit the other by name.
		 */
		private int pageNumber;
		private List<EntityQuestionList> questionList;

		public int getPageNumber() {
			return pageNumber;
		}

		public void setPageNumber(int pageNumber) {
			this.pageNumber = pageNumber;
		}

		public List<EntityQuestionList> getQuestionList() {
			return questionList;
		}

		public void setQuestionList(List<EntityQuestionList> questionList) {
			this.questionList = questionList;
		}
	}
}
