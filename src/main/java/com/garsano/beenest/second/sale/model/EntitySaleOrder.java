/*
 * Carries one sale order summary: its id, state and type, style name, quantity, three BigDecimal
 * money amounts and the list of goods lines, plus a selected flag. The goods lines use
 * EntitySaleOrderGoodDetail, the same line type used by the order detail content.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EntitySaleOrder implements Serializable {

    private long id;
    private String state;
    private String orderType;
    private String styleName;
    private int quantity;
    /**
     * The amounts are BigDecimal, so compare them with compareTo; equals also checks scale, so 1.0
     * and 1.00 are not equal by equals, but compareTo returns 0.
     */
    private BigDecimal total;
    private BigDecimal logisticsTotal;
    private BigDecimal installTotal;
    private List<EntitySaleOrderGoodDetail> lineList;
    /**
     * selected is independent of the other fields; its setter is named setIsSelected while the
     * getter is isSelected.
     */
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getLogisticsTotal() {
        return logisticsTotal;
    }

    public void setLogisticsTotal(BigDecimal logisticsTotal) {
        this.logisticsTotal = logisticsTotal;
    }

    public BigDecimal getInstallTotal() {
        return installTotal;
    }

    public void setInstallTotal(BigDecimal installTotal) {
        this.installTotal = installTotal;
    }

    public List<EntitySaleOrderGoodDetail> getLineList() {
        return lineList;
    }

    public void setLineList(List<EntitySaleOrderGoodDetail> lineList) {
        this.lineList = lineList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
