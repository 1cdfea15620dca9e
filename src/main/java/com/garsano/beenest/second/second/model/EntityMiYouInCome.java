/*
 * Holds one account's income entry: an id, a name and an avatar address, two commission amounts
 * and a total as BigDecimal, and a WeChat name and avatar. No getter substitutes a default, so
 * unset text and amounts come back as null.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 蜜友收益
 */
public class EntityMiYouInCome implements Serializable {

	/**
	 * The account id is a primitive long, so an unset id reads 0 rather than null.
	 */
	private long accountId;
	private String accountName;
	private String accountAvatarUrl;
	/** 一级奖励 */
	private BigDecimal firstCommission;
	/** 二级奖励 */
	private BigDecimal secondCommission;
	/** 我的收益总计 */
	private BigDecimal commissionTotal;
	/** 微信昵称 */
	private String wechatName;
	/** 微信头像 */
	private String wechatAvatarUrl;

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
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

	public BigDecimal getFirstCommission() {
		return firstCommission;
	}

	public void setFirstCommission(BigDecimal firstCommission) {
		this.firstCommission = firstCommission;
	}

	public BigDecimal getSecondCommission() {
		return secondCommission;
	}

	public void setSecondCommission(BigDecimal secondCommission) {
		this.secondCommission = secondCommission;
	}

	/**
	 * commissionTotal is stored on its own; nothing here computes it from firstCommission and
	 * secondCommission, so a caller that changes one amount must update the total itself.
	 */
	public BigDecimal getCommissionTotal() {
		return commissionTotal;
	}

	public void setCommissionTotal(BigDecimal commissionTotal) {
		this.commissionTotal = commissionTotal;
	}

	public String getWechatName() {
		return wechatName;
	}

	public void setWechatName(String wechatName) {
		this.wechatName = wechatName;
	}

	public String getWechatAvatarUrl() {
		return wechatAvatarUrl;
	}

	public void setWechatAvatarUrl(String wechatAvatarUrl) {
		this.wechatAvatarUrl = wechatAvatarUrl;
	}
}
