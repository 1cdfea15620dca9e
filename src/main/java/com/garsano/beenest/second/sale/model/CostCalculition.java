/*
 * Serializable pricing record that pairs a style id and a type with a start value, an end value,
 * an operator string and a cost. It holds data only; nothing here applies the operator or compares
 * a value against the range.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;

public class CostCalculition implements Serializable {

    private long styleId;
    private String type;
    /**
     * startValue, endValue and cost are doubles, so sums are not exact; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double startValue;
    private double endValue;
    private String operator;
    private double cost;

    public long getStyleId() {
        return styleId;
    }

    public void setStyleId(long styleId) {
        this.styleId = styleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getStartValue() {
        return startValue;
    }

    public void setStartValue(double startValue) {
        this.startValue = startValue;
    }

    public double getEndValue() {
        return endValue;
    }

    public void setEndValue(double endValue) {
        this.endValue = endValue;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }
}
