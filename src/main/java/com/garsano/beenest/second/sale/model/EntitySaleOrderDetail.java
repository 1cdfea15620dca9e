/*
 * Wraps the detail of one sale order inside an EntityBase result. Content holds the goods lines,
 * the order type, an object id, the receipt address, a bill number, the payment type and four
 * timestamps, all as plain getter and setter pairs.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

public class EntitySaleOrderDetail extends EntityBase {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Content is a non-static inner class, so each instance belongs to an enclosing
     * EntitySaleOrderDetail instance.
     */
    public class Content implements Serializable {
        /**
         * lineList uses the same EntitySaleOrderGoodDetail line type as EntitySaleOrder.lineList.
         */
        private List<EntitySaleOrderGoodDetail> lineList;
        private String orderType;
        /**
         * objectId is a primitive long and reads 0 when never set, unlike the boxed timestamps
         * below.
         */
        private long objectId;
        /**
         * receiptAddress is held by reference, so changes made through the returned
         * EntityReceiptAddress show up in this Content.
         */
        private EntityReceiptAddress receiptAddress;
        private String billNumber;
        private String paymentType;
        /**
         * The four timestamps are boxed Long values, so each can be null; unboxing a null one,
         * such as assigning getShipTime() to a long, throws NullPointerException.
         */
        private Long createTime;
        private Long paymentTime;
        private Long shipTime;
        private Long receiptTime;

        public List<EntitySaleOrderGoodDetail> getLineList() {
            return lineList;
        }

        public void setLineList(List<EntitySaleOrderGoodDetail> lineList) {
            this.lineList = lineList;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public long getObjectId() {
            return objectId;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public EntityReceiptAddress getReceiptAddress() {
            return receiptAddress;
        }

        public void setReceiptAddress(EntityReceiptAddress receiptAddress) {
            this.receiptAddress = receiptAddress;
        }

        public String getBillNumber() {
            return billNumber;
        }

        public void setBillNumber(String billNumber) {
            this.billNumber = billNumber;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Long getPaymentTime() {
            return paymentTime;
        }

        public void setPaymentTime(Long paymentTime) {
            this.paymentTime = paymentTime;
        }

        public Long getShipTime() {
            return shipTime;
        }

        public void setShipTime(Long shipTime) {
            this.shipTime = shipTime;
        }

        public Long getReceiptTime() {
            return receiptTime;
        }

        public void setReceiptTime(Long receiptTime) {
            this.receiptTime = receiptTime;
        }
    }
}
