/*
 * Wraps the details of one decoration project in a single Content. Content gathers location and
 * house data, the list of item models with their logs, the list of checks, the bill, designer info
 * and two measurement timestamps. The nested lists hold EntityProjectItemModel and
 * EntityProjectCheck from this package, and the bill reuses EntityBill from the cashier model.
 * Every field is set and read through plain accessors, with no validation and no defaults beyond
 * Java's nulls.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.second.cashier.model.EntityBill;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EntityProjectDetail extends EntityBase {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Non-static inner class: creating one needs an outer instance, and serializing it also writes
     * the hidden reference to that outer object, which must then be serializable too.
     */
    public class Content implements Serializable {
        /**
         * Boxed Long, so an absent id stays null instead of 0, and unboxing a null id throws
         * NullPointerException.
         */
        private Long id;
        private String type;
        private String cityName;
        private String zone;
        /**
         * houseArea is a BigDecimal here, while EntityConstructionLog keeps its house area as a
         * String, so values cannot be passed between the two without conversion.
         */
        private BigDecimal houseArea;
        private List<EntityProjectItemModel> itemModelList;
        private List<EntityProjectCheck> checkList;
        private EntityBill bill;
        private String designerName;
        private String designerHeadImg;
        /**
         * measureTime and planMeasureDate are boxed Longs that stay null until set, so check for
         * null before unboxing.
         */
        private Long measureTime;
        private Long planMeasureDate;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public BigDecimal getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(BigDecimal houseArea) {
            this.houseArea = houseArea;
        }

        public List<EntityProjectItemModel> getItemModelList() {
            return itemModelList;
        }

        public void setItemModelList(List<EntityProjectItemModel> itemModelList) {
            this.itemModelList = itemModelList;
        }

        public List<EntityProjectCheck> getCheckList() {
            return checkList;
        }

        public void setCheckList(List<EntityProjectCheck> checkList) {
            this.checkList = checkList;
        }

        public EntityBill getBill() {
            return bill;
        }

        public void setBill(EntityBill bill) {
            this.bill = bill;
        }

        public String getDesignerName() {
            return designerName;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }

        public String getDesignerHeadImg() {
            return designerHeadImg;
        }

        public void setDesignerHeadImg(String designerHeadImg) {
            this.designerHeadImg = designerHeadImg;
        }

        public Long getMeasureTime() {
            return measureTime;
        }

        public void setMeasureTime(Long measureTime) {
            this.measureTime = measureTime;
        }

        public Long getPlanMeasureDate() {
            return planMeasureDate;
        }

        public void setPlanMeasureDate(Long planMeasureDate) {
            this.planMeasureDate = planMeasureDate;
        }
    }
}
