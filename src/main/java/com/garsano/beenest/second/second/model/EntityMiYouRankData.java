/*
 * Holds plain values for one ranking row and does no calculation.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One row of the income ranking; id is the honey id.
 */
public class EntityMiYouRankData implements Serializable {

	private long id;
	private String accountName;
	private String accountAvatarUrl;
	/**
	 * BigDecimal keeps the exact amount; it is null when the data leaves it out.
	 */
	private BigDecimal totalIncome;
	/**
	 * A primitive int, so a missing rank reads 0, not null.
	 */
	private int rankNo;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountAvatarUrl() {
		return accountAvatarUrl;
	}

	public void setAccountAvatarUrl(String accountAvatarUrl) {
		this.accountAvatarUrl = accountAvatarUrl;
	}

	public BigDecimal getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(BigDecimal totalIncome) {
		this.totalIncome = totalIncome;
	}

	public int getRankNo() {
		return rankNo;
	}

	public void setRankNo(int rankNo) {
		this.rankNo = rankNo;
	}
}
