/*
 * Carries the reply to an order creation: a Content with the amount to pay, the number of items
 * bought and the list of created order entries, one per target ordered.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 描述：   创建订单返回对象
 */
public class EntityCreateOrder extends EntityBase implements Serializable {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Non-static inner class, so each Content instance is tied to an enclosing EntityCreateOrder
     * instance.
     */
    public class Content implements Serializable {
        private BigDecimal currentPaymentTotal;//	本次创建订单总共需要支付多少钱，如果失败则为 null			BigDecimal
        /**
         * Primitive int, so an unset value reads 0, the same as the documented failure value, and
         * the two cannot be told apart from this field alone.
         */
        private int currentBuyQuantity;//		本次创建订单总共购买目标项目数量，如果失败则为 0			int
        private List<EntityCreateOrderItem> returnOrderIdList;//	下单成功的订单列表		OrderItem list		 订单的ID，与下单目标类型（产品、套餐、预约服务）的列表一一对应。失败时返回-1			String

        public List<EntityCreateOrderItem> getReturnOrderIdList() {
            return returnOrderIdList;
        }

        public void setReturnOrderIdList(List<EntityCreateOrderItem> returnOrderIdList) {
            this.returnOrderIdList = returnOrderIdList;
        }

        public BigDecimal getCurrentPaymentTotal() {
            return currentPaymentTotal;
        }

        public void setCurrentPaymentTotal(BigDecimal currentPaymentTotal) {
            this.currentPaymentTotal = currentPaymentTotal;
        }

        public int getCurrentBuyQuantity() {
            return currentBuyQuantity;
        }

        public void setCurrentBuyQuantity(int currentBuyQuantity) {
            this.currentBuyQuantity = currentBuyQuantity;
        }
    }
}
