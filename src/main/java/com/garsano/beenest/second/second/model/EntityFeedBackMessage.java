/*
 * Holds one page of EntityFeedBackData messages plus a stored pageCount; the count is not derived
 * from pageData, and pageData is null until set.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of feedback messages.
 */
public class EntityFeedBackMessage implements Serializable {

	private int pageCount;
	private List<EntityFeedBackData> pageData;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public List<EntityFeedBackData> getPageData() {
		return pageData;
	}

	public void setPageData(List<EntityFeedBackData> pageData) {
		this.pageData = pageData;
	}
}
