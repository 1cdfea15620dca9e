/*
 * Response model for the detail of one complaint. Its Content carries the status, the text, the
 * images URL string and a list of EntityComplainFeedbackDetailItem entries. It offers accessors
 * only, with no checks.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

public class EntityComplainFeedbackDetail extends EntityBase {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Content is a non-static inner class, so creating one directly needs an enclosing
     * EntityComplainFeedbackDetail instance.
     */
    public class Content implements Serializable {
        /**
         * Primitive int, so it defaults to 0 when never set.
         */
        private int status;
        private String content;
        private String imagesUrl;
        /**
         * Null until it is set; callers must check it before iterating.
         */
        private List<EntityComplainFeedbackDetailItem> itemList;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImagesUrl() {
            return imagesUrl;
        }

        public void setImagesUrl(String imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public List<EntityComplainFeedbackDetailItem> getItemList() {
            return itemList;
        }

        public void setItemList(List<EntityComplainFeedbackDetailItem> itemList) {
            this.itemList = itemList;
        }
    }
}
