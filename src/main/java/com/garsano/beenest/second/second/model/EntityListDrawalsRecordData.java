/*
 * Holds the paging fields directly, with no EntityBase wrapper, unlike the EntityList models that
 * nest a Content.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of withdrawal records.
 */
public class EntityListDrawalsRecordData implements Serializable {

	private int pageCount;
	/**
	 * Records of the requested page only; null until set.
	 */
	private List<EntityDrawalsRecord> pageData;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public List<EntityDrawalsRecord> getPageData() {
		return pageData;
	}

	public void setPageData(List<EntityDrawalsRecord> pageData) {
		this.pageData = pageData;
	}
}
