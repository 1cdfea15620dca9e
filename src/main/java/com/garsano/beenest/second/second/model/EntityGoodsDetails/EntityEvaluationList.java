/*
 * Holds one page of product-detail evaluations as plain serializable state: the items on the page
 * plus the paging counters that come with them, all read and written through getters and setters.
 */
package com.garsano.beenest.second.second.model.EntityGoodsDetails;

import com.garsano.beenest.second.second.model.EntityEvaluation;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情 评论列表
 */
public class EntityEvaluationList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Entries of the current page; starts null and is returned exactly as stored.
     */
    private List<EntityEvaluation> pageData;


    private int pageCount;

    private int recordTotalCount;

    private int pageSize;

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
     * Takes a boxed Integer and unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
