/*
 * Serializable bill item with accessors only. The amounts are BigDecimal so they keep exact
 * decimal values, and nothing in this class checks that amount equals the paid amount plus the
 * unpaid amount.
 */
package com.garsano.beenest.second.cashier.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 账单：一项款项的金额、已付和未付金额；payOff 为 1 时已付清
 */
public class EntityBill implements Serializable {

	private Long id;
	private String itemModelName;// 所属阶段
	private String typeName;// 款项名称
	/**
	 * Primitive int, so it defaults to 0 when never set.
	 */
	private int payOff;
	/**
	 * Compare BigDecimal values with compareTo: equals also compares scale, so 1.0 and 1.00 are
	 * not equal under equals.
	 */
	private BigDecimal amount;
	private BigDecimal paymentAmount;
	private BigDecimal unpaidAmout;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getItemModelName() {
		return itemModelName;
	}

	public void setItemModelName(String itemModelName) {
		this.itemModelName = itemModelName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getPayOff() {
		return payOff;
	}

	public void setPayOff(int payOff) {
		this.payOff = payOff;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(BigDecimal paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public BigDecimal getUnpaidAmout() {
		return unpaidAmout;
	}

	public void setUnpaidAmout(BigDecimal unpaidAmout) {
		this.unpaidAmout = unpaidAmout;
	}
}
