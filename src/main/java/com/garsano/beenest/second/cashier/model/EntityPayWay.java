/*
 * Immutable pairing of a payment-method key with its icon resource id and display name, all set
 * once in the constructor.
 */
package com.garsano.beenest.second.cashier.model;

/**
 * 支付方式：payWay 为 alipay 或 weChat
 */
public class EntityPayWay {
    private String payWay;
    /**
     * An Android drawable resource id for the icon shown next to the method.
     */
    private int iconResource;
    private String name;

    public EntityPayWay(String payWay, int iconResource, String name) {
        this.payWay = payWay;
        this.iconResource = iconResource;
        this.name = name;
    }

    public String getPayWay() {
        return payWay;
    }

    public int getIconResource() {
        return iconResource;
    }

    public String getName() {
        return name;
    }
}
