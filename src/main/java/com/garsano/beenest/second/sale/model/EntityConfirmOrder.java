/*
 * Holds one line of an order being confirmed: the cart entry, target item, quantity, order type,
 * display name, short description, discounted unit price, main image URL and style id. Instances
 * are filled through the single constructor and read by EntityConfirmOrderList, which multiplies
 * discount price by quantity to total the order before fees are looked up; setters allow later
 * edits.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 描述：   确认订单的商品对象
 */
public class EntityConfirmOrder implements Serializable {

    /**
     * Boxed Long, the only id here that can hold null; targetId and styleId are primitives and
     * default to 0.
     */
    private Long shoppingCartId;
    private long targetId;//目标商品
    private int quantity;//	购买数量
    private String orderType;//orderType	购买订单类型			String
    private String name;//name	目标项目的名称			String
    private String descript;//descript	目标项目简要描述			String
    /**
     * EntityConfirmOrderList reads this and multiplies it by quantity to build the order total, so
     * it must not be null there.
     */
    private BigDecimal discountPrice;//	折扣单价			BigDecimal
    private String getPageUrl;//	商品主图片			String
    private long styleId;


    /**
     * Stores each argument as given, with no checks; the argument order matches the field order.
     */
    public EntityConfirmOrder(Long shoppingCartId, long targetId, int quantity, String orderType, String name, String descript, BigDecimal discountPrice, String getPageUrl, long styleId) {
        this.shoppingCartId = shoppingCartId;
        this.targetId = targetId;
        this.quantity = quantity;
        this.orderType = orderType;
        this.name = name;
        this.descript = descript;
        this.discountPrice = discountPrice;
        this.getPageUrl = getPageUrl;

        this.styleId = styleId;
    }

    public Long getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(Long shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public String getGetPageUrl() {
        return getPageUrl;
    }

    public void setGetPageUrl(String getPageUrl) {
        this.getPageUrl = getPageUrl;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public long getStyleId() {
        return styleId;
    }

    public void setStyleId(long styleId) {
        this.styleId = styleId;
    }
}
