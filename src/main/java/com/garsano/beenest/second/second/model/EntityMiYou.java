/*
 * Response model for a MiYou account: the EntityBase fields plus a nested Content with the account
 * id and type, several money totals, a flag, a list of income entries and two URLs. It only holds
 * values and does no calculation of its own.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * EntityBase result of the honey list: the user's MiYou account with its income and links.
 */
public class EntityMiYou extends EntityBase {

	/**
	 * Stays null until setContent is called or a parser fills it, so callers must check it before
	 * reading any amount.
	 */
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public static class Content implements Serializable {

		/**
		 * A primitive long, so it reads 0 when the data leaves it out, not null.
		 */
		private long id;
		private String type;
		/**
		 * The money fields are BigDecimal, so amounts keep their exact decimal digits; they are
		 * null when absent and must be compared with compareTo, not equals, if scale may differ.
		 */
		private BigDecimal balance;
		private BigDecimal totalIncome;
		private BigDecimal firstTotal;
		private BigDecimal secondTotal;
		/**
		 * A primitive boolean, so it reads false when the data leaves it out. The getter is
		 * isNewPackage() while the setter is setIsNewPackage(boolean).
		 */
		private boolean isNewPackage;
		/**
		 * Null until set; holds EntityMiYouInCome entries.
		 */
		private List<EntityMiYouInCome> incomeList;
		/**
		 * The field name starts with capitals, and its accessors are getQRcodeUrl and
		 * setQRcodeUrl.
		 */
		private String QRcodeUrl;
		private String helpUrl;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public BigDecimal getBalance() {
			return balance;
		}

		public void setBalance(BigDecimal balance) {
			this.balance = balance;
		}

		public BigDecimal getTotalIncome() {
			return totalIncome;
		}

		public void setTotalIncome(BigDecimal totalIncome) {
			this.totalIncome = totalIncome;
		}

		public BigDecimal getFirstTotal() {
			return firstTotal;
		}

		public void setFirstTotal(BigDecimal firstTotal) {
			this.firstTotal = firstTotal;
		}

		public BigDecimal getSecondTotal() {
			return secondTotal;
		}

		public void setSecondTotal(BigDecimal secondTotal) {
			this.secondTotal = secondTotal;
		}

		public boolean isNewPackage() {
			return isNewPackage;
		}

		public void setIsNewPackage(boolean isNewPackage) {
			this.isNewPackage = isNewPackage;
		}

		public List<EntityMiYouInCome> getIncomeList() {
			return incomeList;
		}

		public void setIncomeList(List<EntityMiYouInCome> incomeList) {
			this.incomeList = incomeList;
		}

		public String getQRcodeUrl() {
			return QRcodeUrl;
		}

		public void setQRcodeUrl(String QRcodeUrl) {
			this.QRcodeUrl = QRcodeUrl;
		}

		public String getHelpUrl() {
			return helpUrl;
		}

		public void setHelpUrl(String helpUrl) {
			this.helpUrl = helpUrl;
		}
	}
}
