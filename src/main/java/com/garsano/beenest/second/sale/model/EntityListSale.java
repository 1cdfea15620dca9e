/*
 * Holds one page of sale items returned in an EntityBase result: content wraps the page count and
 * the list of EntitySale entries for that page.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

public class EntityListSale extends EntityBase {

    private Data content;

    public Data getContent() {
        return content;
    }

    public void setContent(Data content) {
        this.content = content;
    }

    /**
     * Data is a non-static inner class, so each Data instance is tied to an enclosing
     * EntityListSale instance; pageData stays null until it is set.
     */
    public class Data implements Serializable {
        private int pageCount;
        private List<EntitySale> pageData;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<EntitySale> getPageData() {
            return pageData;
        }

        public void setPageData(List<EntitySale> pageData) {
            this.pageData = pageData;
        }
    }
}
