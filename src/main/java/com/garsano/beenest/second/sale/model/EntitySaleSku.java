/*
 * Carries one SKU: its id, a discount price, a quantity, a page url, an icon and its list of
 * attribute options, as plain getter and setter pairs.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EntitySaleSku implements Serializable {

    private long id;
    /**
     * discountPrice is a BigDecimal and is null until set, while the primitive id and quantity
     * read 0 when never set.
     */
    private BigDecimal discountPrice;
    private int quantity;
    private String pageUrl;
    private String icon;
    /**
     * The same EntitySaleOption type is used by shopping cart entries and order goods lines.
     */
    private List<EntitySaleOption> attributeOptionList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<EntitySaleOption> getAttributeOptionList() {
        return attributeOptionList;
    }

    public void setAttributeOptionList(List<EntitySaleOption> attributeOptionList) {
        this.attributeOptionList = attributeOptionList;
    }
}
