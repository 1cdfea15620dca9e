/*
 * Holds one page of evaluation results together with the page count, the total record count and
 * the page size, all set and read through plain accessors.
 */
package com.garsano.beenest.second.third.model.EntityGoodsDetails;

import com.garsano.beenest.second.third.model.EntityEvaluation;

import java.io.Serializable;
import java.util.List;

public class EntityEvaluationList implements Serializable {
	private static final long serialVersionUID = 1L;

	private int pageCount;      //页数
	private int recordTotalCount;      //总数据
	private int pageSize;
	private List<EntityEvaluation> pageData;      //评价列表

	public List<EntityEvaluation> getPageData() {
		return pageData;
	}

	public void setPageData(List<EntityEvaluation> pageData) {
		this.pageData = pageData;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getRecordTotalCount() {
		return recordTotalCount;
	}

	public void setRecordTotalCount(int recordTotalCount) {
		this.recordTotalCount = recordTotalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * The Integer argument is unboxed into the int field, so passing null throws a
	 * NullPointerException.
	 */
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
