/*
 * Carries one soft package item: an icon url, a type, a name, two BigDecimal amounts (total and
 * packagePrice) and a list of EntitySoftPackageLocalDetails lines.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EntitySoftPackageItem implements Serializable {

    private String iconUrl;
    private String type;
    private String name;
    /**
     * total and packagePrice are stored independently; nothing here derives one from the other or
     * from the lines in lineList.
     */
    private BigDecimal total;
    private BigDecimal packagePrice;
    /**
     * Each element of lineList carries its own packagePrice, which is not summed or checked
     * against this item's values.
     */
    private List<EntitySoftPackageLocalDetails> lineList;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(BigDecimal packagePrice) {
        this.packagePrice = packagePrice;
    }

    public List<EntitySoftPackageLocalDetails> getLineList() {
        return lineList;
    }

    public void setLineList(List<EntitySoftPackageLocalDetails> lineList) {
        this.lineList = lineList;
    }
}
