/*
 * Holds one page of construction log sites: content keeps a list of EntitySeeLogListItem and an
 * int pageCount that stays 0 until set.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

/**
 * 施工日志列表（分页）
 */
public class EntitySeeLogList extends EntityBase {
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Non-static inner class, so it is created through an outer EntitySeeLogList instance.
	 */
	public class Content implements Serializable {
		private int pageCount;
		private List<EntitySeeLogListItem> pageData;

		public int getPageCount() {
			return pageCount;
		}

		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}

		public List<EntitySeeLogListItem> getPageData() {
			return pageData;
		}

		public void setPageData(List<EntitySeeLogListItem> pageData) {
			this.pageData = pageData;
		}
	}
}
