/*
 * Answer of the qyList request. Its content holds pageCount, which QyListActivity reads only from
 * page 0, and pageData, the page's projects, which it appends to its list.
 */
package com.evmevex.qysdk.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the projects with camera channels (FirstApi.qyList).
 */
public class EntityQyList extends EntityBase {
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public class Content implements Serializable {
		/**
		 * This is an Integer, so it is null when absent; QyListActivity unboxes it into an int.
		 */
		private Integer pageCount;
		private ArrayList<EntityPageData> pageData;

		public Integer getPageCount() {
			return pageCount;
		}

		public void setPageCount(Integer pageCount) {
			this.pageCount = pageCount;
		}

		public ArrayList<EntityPageData> getPageData() {
			return pageData;
		}

		public void setPageData(ArrayList<EntityPageData> pageData) {
			this.pageData = pageData;
		}
	}
}
