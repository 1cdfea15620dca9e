/*
 * Plain serializable record of one project change: a title, a day count, an isPayment flag and an
 * amount, with no logic beyond getters and setters.
 */
package com.garsano.beenest.second.decoration.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class EntityProjectChangeRecord implements Serializable {

    private String title;
    private int days;
    /**
     * Stored as an int rather than a boolean, so callers compare it to a number; it reads 0 when
     * never set.
     */
    private int isPayment;
    /**
     * BigDecimal keeps the amount exact and may be null, unlike the int fields, which default to
     * 0.
     */
    private BigDecimal amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getIsPayment() {
        return isPayment;
    }

    public void setIsPayment(int isPayment) {
        this.isPayment = isPayment;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
