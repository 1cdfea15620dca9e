/*
 * Wraps a list of question entries inside an EntityBase result; each Data pairs a question id with
 * its text.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

/**
 * EntityBase result holding the common questions.
 */
public class EntityFeedBackAsk extends EntityBase {

	private List<Data> content;

	public List<Data> getContent() {
		return content;
	}

	public void setContent(List<Data> content) {
		this.content = content;
	}

	/**
	 * Data is static, so its instances need no enclosing EntityFeedBackAsk; content is null until
	 * set, which is distinct from an empty list.
	 */
	public static class Data implements Serializable {

		private long id;
		private String question;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getQuestion() {
			return question;
		}

		public void setQuestion(String question) {
			this.question = question;
		}
	}
}
