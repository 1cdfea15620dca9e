/*
 * Carries one goods line of a sale order: the target and spu ids, the name and page url, a price,
 * a quantity, the chosen attribute options and a text content.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EntitySaleOrderGoodDetail implements Serializable {

    private long targetId;
    private long spuId;
    private String name;
    private String pageUrl;
    /**
     * price and quantity are kept separately and no line total is stored or computed here; if one
     * is needed, price.multiply(BigDecimal.valueOf(quantity)) gives it, for example 12.50 times 3
     * is 37.50.
     */
    private BigDecimal price;
    private int quantity;
    /**
     * attributeOptionList holds EntitySaleOption values and is null until set.
     */
    private List<EntitySaleOption> attributeOptionList;
    private String content;

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public long getSpuId() {
        return spuId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<EntitySaleOption> getAttributeOptionList() {
        return attributeOptionList;
    }

    public void setAttributeOptionList(List<EntitySaleOption> attributeOptionList) {
        this.attributeOptionList = attributeOptionList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
