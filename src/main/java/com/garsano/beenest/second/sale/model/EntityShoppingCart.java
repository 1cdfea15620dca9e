/*
 * Carries one shopping cart entry: its own id, the sku, spu and style ids, the name and page url,
 * a quantity, a discount price, the chosen attribute options and a selected flag. All members are
 * plain getter and setter pairs.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EntityShoppingCart implements Serializable {

    /**
     * id is a boxed Long and may be null, while the other ids are primitive longs that read 0 when
     * unset; unboxing a null id throws NullPointerException.
     */
    private Long id;
    private long skuId;
    private long spuId;
    private String name;
    private String pageUrl;
    private long styleId;
    /**
     * quantity is a BigDecimal here, unlike the int quantity on EntitySaleSku, so a line total is
     * discountPrice.multiply(quantity); for example, 2 times 19.90 gives 39.80.
     */
    private BigDecimal quantity;
    private BigDecimal discountPrice;
    private List<EntitySaleOption> attributeOptionList;
    private boolean selected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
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

    public long getStyleId() {
        return styleId;
    }

    public void setStyleId(long styleId) {
        this.styleId = styleId;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public List<EntitySaleOption> getAttributeOptionList() {
        return attributeOptionList;
    }

    public void setAttributeOptionList(List<EntitySaleOption> attributeOptionList) {
        this.attributeOptionList = attributeOptionList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
