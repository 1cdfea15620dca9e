/*
 * Holds one page of sale orders inside an EntityBase result, shaped the same way as the sale list
 * but with EntitySaleOrder entries in pageData.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

public class EntityListSaleOrder extends EntityBase {

    private Data content;

    public Data getContent() {
        return content;
    }

    public void setContent(Data content) {
        this.content = content;
    }

    public class Data implements Serializable {
        /**
         * pageCount is stored separately from pageData, so it is a plain stored value and is not
         * derived from the list size.
         */
        private int pageCount;
        private List<EntitySaleOrder> pageData;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<EntitySaleOrder> getPageData() {
            return pageData;
        }

        public void setPageData(List<EntitySaleOrder> pageData) {
            this.pageData = pageData;
        }
    }
}
