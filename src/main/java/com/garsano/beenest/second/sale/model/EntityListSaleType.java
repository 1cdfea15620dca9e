/*
 * Holds the list of sale categories under content, each a Content with code, name, id and fields
 * for an external-link flag and an index icon, name and description. Every string getter in
 * Content returns an empty string whenever StringUtils.isEmpty holds for the stored value; id is a
 * primitive and reads 0 when unset.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @描述： 获取所有商品分类
 */

public class EntityListSaleType extends EntityBase {

    /**
     * content : [{"code":"goods","name":"商品","id":1},{"code":"pkg","name":"案例","id":2},{"code":"adviser","name":"顾问","id":3},{"code":"designer","name":"设计师","id":4},{"code":"reporter","name":"记者","id":5},{"code":"photography","name":"摄影","id":6}]
     */

    private List<Content> content;

    /**
     * Prints content through the list's own toString, which calls each Content's toString; a null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "EntityListSaleType{" +
                "content=" + content +
                '}';
    }

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    /**
     * Non-static inner class, so each Content belongs to an enclosing EntityListSaleType instance.
     */
    public class Content implements Serializable {
        /**
         * code : goods
         * name : 商品
         * id : 1
         * isExtend：yes/no #yes表示外部链接，no表示非内部链接
         * indexIcon: "" #icon地址
         * indexName: "" #运营商名称
         * indexDesc: "" #运营商描述
         */

        private String code;
        private String name;
        /**
         * Primitive, so a category with no id reads 0.
         */
        private long id;
        private String isExtend;
        private String indexName;
        private String indexIcon;
        private String indexDesc;

        public String getCode() {
            // Getters normalise on read only; the field keeps whatever the setter stored.
            return StringUtils.isEmpty(code)?"":code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return StringUtils.isEmpty(name)?"":name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getIsExtend() {
            return StringUtils.isEmpty(isExtend)?"":isExtend;
        }

        public void setIsExtend(String isExtend) {
            this.isExtend = isExtend;
        }

        public String getIndexName() {
            return StringUtils.isEmpty(indexName)?"":indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getIndexIcon() {
            return StringUtils.isEmpty(indexIcon)?"":indexIcon;
        }

        public void setIndexIcon(String indexIcon) {
            this.indexIcon = indexIcon;
        }

        public String getIndexDesc() {
            return StringUtils.isEmpty(indexDesc)?"":indexDesc;
        }

        public void setIndexDesc(String indexDesc) {
            this.indexDesc = indexDesc;
        }

        /**
         * Shows only code, name and id; isExtend and the index fields are left out, and unlike the
         * getters it prints null fields as null.
         */
        @Override
        public String toString() {
            return "Content{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", id=" + id +
                    '}';
        }
    }
}
