/*
 * Holds one page of receipt addresses inside a Data object under content, together with paging
 * counts.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

public class EntityListReceipt extends EntityBase {


    private Data content;

    public Data getContent() {
        return content;
    }

    public void setContent(Data content) {
        this.content = content;
    }


    /**
     * Non-static inner class, so each Data belongs to an enclosing EntityListReceipt instance.
     */
    public class Data implements Serializable {

        private List<EntityReceiptAddress> pageData;
        /**
         * Number of pages; reads 0 when unset.
         */
        private int pageCount;
        private int recordTotalCount;
        private int pageSize;

        public List<EntityReceiptAddress> getPageData() {
            return pageData;
        }

        public void setPageData(List<EntityReceiptAddress> pageData) {
            this.pageData = pageData;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }


    }
}
