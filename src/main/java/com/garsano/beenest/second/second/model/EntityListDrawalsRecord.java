/*
 * Wraps a nested Content as EntityBase content. Content carries total income and the amount
 * already withdrawn, both as BigDecimal, plus one EntityListDrawalsRecordData object.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.math.BigDecimal;

public class EntityListDrawalsRecord extends EntityBase {

	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Content is an inner, non-static class, so each instance needs an enclosing
	 * EntityListDrawalsRecord and is built by hand as record.new Content().
	 */
	public class Content implements Serializable {
		private BigDecimal alreadyWithdrawals;
		private BigDecimal totalIncome;
		private EntityListDrawalsRecordData withdrawalList;

		public EntityListDrawalsRecordData getWithdrawalList() {
			return withdrawalList;
		}

		public void setWithdrawalList(EntityListDrawalsRecordData withdrawalList) {
			this.withdrawalList = withdrawalList;
		}

		public BigDecimal getTotalIncome() {
			return totalIncome;
		}

		public void setTotalIncome(BigDecimal totalIncome) {
			this.totalIncome = totalIncome;
		}

		public BigDecimal getAlreadyWithdrawals() {
			return alreadyWithdrawals;
		}

		public void setAlreadyWithdrawals(BigDecimal alreadyWithdrawals) {
			this.alreadyWithdrawals = alreadyWithdrawals;
		}

	}

}
