package com.garsano.beenest.second.second.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One income record; amout (sic) is the amount and type names the kind of income.
 */
public class EntityIncomeRecord implements Serializable {

	/**
	 * The getter and setter keep the same spelling, getAmout and setAmout.
	 */
	private BigDecimal amout;
	/**
	 * createdTime is a primitive long and reads 0 when never set.
	 */
	private long createdTime;
	private String type;

	public BigDecimal getAmout() {
		return amout;
	}

	public void setAmout(BigDecimal amout) {
		this.amout = amout;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
