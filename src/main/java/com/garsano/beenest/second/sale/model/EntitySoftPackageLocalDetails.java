/*
 * Carries one detail line of a soft package: a list of EntityImage values, a name, a BigDecimal
 * packagePrice and a decorate string.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EntitySoftPackageLocalDetails implements Serializable {

    /**
     * imgs is null until set, so check it before iterating; an empty list and a null list are
     * distinct states.
     */
    private List<EntityImage> imgs;
    private String name;
    private BigDecimal packagePrice;
    private String decorate;

    public List<EntityImage> getImgs() {
        return imgs;
    }

    public void setImgs(List<EntityImage> imgs) {
        this.imgs = imgs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(BigDecimal packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getDecorate() {
        return decorate;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }
}
