/*
 * Carries one withdrawal record as three plain fields with getters and setters.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One withdrawal: its time, amount and status (audit, completed, auditFailure).
 */
public class EntityDrawalsRecord implements Serializable {

	private long createdTime;
	/**
	 * withdrawals is a BigDecimal, so compare amounts with compareTo; status is a free String and
	 * is not checked against the listed values here.
	 */
	private BigDecimal withdrawals;
	private String status;

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public BigDecimal getWithdrawals() {
		return withdrawals;
	}

	public void setWithdrawals(BigDecimal withdrawals) {
		this.withdrawals = withdrawals;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
