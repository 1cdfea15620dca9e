/*
 * Holds one page of complaint and feedback entries. The outer object keeps a Data value in
 * content, and Data carries the page list plus an int pageCount, both set through plain setters
 * with no checks.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

public class EntityListComplainFeedback extends EntityBase {

    private Data content;

    public Data getContent() {
        return content;
    }

    public void setContent(Data content) {
        this.content = content;
    }

    /**
     * Data is a non-static inner class, so each instance needs an enclosing
     * EntityListComplainFeedback. pageCount stays 0 and pageData stays null until they are set.
     */
    public class Data implements Serializable {
        private int pageCount;
        private List<EntityComplainFeedback> pageData;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<EntityComplainFeedback> getPageData() {
            return pageData;
        }

        public void setPageData(List<EntityComplainFeedback> pageData) {
            this.pageData = pageData;
        }
    }
}
