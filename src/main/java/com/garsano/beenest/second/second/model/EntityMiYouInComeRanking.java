/*
 * Holds one page of ranking rows with the total page count, directly and without an EntityBase
 * wrapper.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the income ranking.
 */
public class EntityMiYouInComeRanking implements Serializable {

	private int pageCount;
	/**
	 * Rows of the requested page only; each row carries its own rankNo.
	 */
	private List<EntityMiYouRankData> pageData;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public List<EntityMiYouRankData> getPageData() {
		return pageData;
	}

	public void setPageData(List<EntityMiYouRankData> pageData) {
		this.pageData = pageData;
	}
}
