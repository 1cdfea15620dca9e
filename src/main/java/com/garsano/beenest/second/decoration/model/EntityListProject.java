/*
 * Uses the same paging shape as the complaint list, but for EntityProject entries. content holds a
 * Data whose pageData is the list and whose pageCount is an int count that stays 0 until set.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

public class EntityListProject extends EntityBase {

    private Data content;

    public Data getContent() {
        return content;
    }

    public void setContent(Data content) {
        this.content = content;
    }

    /**
     * Because Data is a non-static inner class, it can only be created through an outer instance,
     * as in outer.new Data().
     */
    public class Data implements Serializable {
        private int pageCount;
        private List<EntityProject> pageData;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<EntityProject> getPageData() {
            return pageData;
        }

        public void setPageData(List<EntityProject> pageData) {
            this.pageData = pageData;
        }
    }
}
