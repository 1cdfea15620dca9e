/*
 * Holds one page of messages: content keeps a Data whose pageData lists EntityChildListPageData
 * entries and whose pageCount is an int that stays 0 until set.
 */
package com.garsano.beenest.second.fourth.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

/**
 * Response for one page of the messages in a category.
 */
public class EntityChildListMessage extends EntityBase {

	private Data content;

	public Data getContent() {
		return content;
	}
	public void setContent(Data content) {
		this.content = content;
	}

	/**
	 * Non-static inner class that needs an outer EntityChildListMessage to be created.
	 */
	public class Data implements Serializable {
		private int pageCount;
		private List<EntityChildListPageData> pageData;

		public int getPageCount() {
			return pageCount;
		}
		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}
		public List<EntityChildListPageData> getPageData() {
			return pageData;
		}
		public void setPageData(List<EntityChildListPageData> pageData) {
			this.pageData = pageData;
		}
	}
}
