/*
 * Holds package details under content as a list of Content, each extending
 * EntitySoftPackageDetailInfo with a category, a list of EntitySoftPackageItem lines and a list of
 * EntitySaleSku entries.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.second.third.model.EntityGoodsDetails.EntityCategory;

import java.io.Serializable;
import java.util.List;

public class EntitySoftPackageDetail extends EntityBase {


    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    /**
     * Non-static inner class, so each Content belongs to an enclosing EntitySoftPackageDetail
     * instance.
     */
    public class Content extends EntitySoftPackageDetailInfo implements Serializable {
        private EntityCategory category;
        private List<EntitySoftPackageItem> linList;

        /**
         * The accessors use the name lineList while the value sits in the field linList.
         */
        public void setLineList(List<EntitySoftPackageItem> linList) {
            this.linList = linList;
        }

        public List<EntitySoftPackageItem> getLineList() {
            return linList;
        }

        private List<EntitySaleSku> skuList;

        public EntityCategory getCategory() {
            return category;
        }

        public void setCategory(EntityCategory category) {
            this.category = category;
        }

        public List<EntitySaleSku> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<EntitySaleSku> skuList) {
            this.skuList = skuList;
        }


    }
}
