/*
 * Holds one page of shopping cart entries as EntityShoppingCart items plus the page count, inside
 * a Data object under content.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

public class EntityListShoppingCart extends EntityBase {


    private Data content;

    public Data getContent() {
        return content;
    }

    public void setContent(Data content) {
        this.content = content;
    }

    /**
     * Non-static inner class, so each Data belongs to an enclosing EntityListShoppingCart
     * instance.
     */
    public class Data implements Serializable {
        /**
         * Number of pages; reads 0 when unset.
         */
        private int pageCount;
        private List<EntityShoppingCart> pageData;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<EntityShoppingCart> getPageData() {
            return pageData;
        }

        public void setPageData(List<EntityShoppingCart> pageData) {
            this.pageData = pageData;
        }
    }
}
