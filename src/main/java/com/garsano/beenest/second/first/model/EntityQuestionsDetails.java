/*
 * Wraps a response whose inner Content holds one question, a list of EntityReply answers and a
 * page number.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

public class EntityQuestionsDetails extends EntityBase {
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Being a non-static inner class, Content needs an enclosing EntityQuestionsDetails to be
	 * constructed.
	 */
	public class Content implements Serializable {
		private List<EntityReply> answerList;
		/**
		 * Boxed Integer, so it reads null when never set and throws if unboxed then.
		 */
		private Integer pageNumber;
		private EntityQuestionList question;

		public List<EntityReply> getAnswerList() {
			return answerList;
		}

		public void setAnswerList(List<EntityReply> answerList) {
			this.answerList = answerList;
		}

		public Integer getPageNumber() {
			return pageNumber;
		}

		public void setPageNumber(Integer pageNumber) {
			this.pageNumber = pageNumber;
		}

		public EntityQuestionList getQuestion() {
			return question;
		}

		public void setQuestion(EntityQuestionList question) {
			this.question = question;
		}
	}
}
