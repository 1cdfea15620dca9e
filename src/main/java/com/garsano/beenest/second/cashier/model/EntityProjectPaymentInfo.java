/*
 * Response model for the cashier header request. Content carries the project identity, three money
 * totals and a bill list. The string getters fall back to "" when StringUtils.isEmpty reports them
 * empty, while the BigDecimal and list getters return the stored value unchanged.
 */
package com.garsano.beenest.second.cashier.model;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 获取交易总额、交易款项、未结算款项
 *
 */

public class EntityProjectPaymentInfo extends EntityBase implements Serializable {

	/**
	 * Stays null until the parser or setContent fills it.
	 */
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public class Content implements Serializable {

		/**
		 * This is a primitive long, so a reply without projectId leaves it at 0 rather than null.
		 */
		private long projectId;
		private String projectName;
		private String loadType;// 项目类型
		/**
		 * The BigDecimal totals keep exact decimal amounts; each one is null if the reply omits
		 * it, because their getters do no fallback.
		 */
		private BigDecimal total;// 交易总额
		private BigDecimal paymentTotal;// 交易款项
		private BigDecimal unpaidTotal;// 未结算款项
		/**
		 * Returned as stored, which may be null; it has no empty-list fallback.
		 */
		private List<EntityBill> billList;// 账单

		public long getProjectId() {
			return projectId;
		}

		public void setProjectId(long projectId) {
			this.projectId = projectId;
		}

		public String getProjectName() {
			return StringUtils.isEmpty(projectName) ? "" : projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getLoadType() {
			return StringUtils.isEmpty(loadType) ? "" : loadType;
		}

		public void setLoadType(String loadType) {
			this.loadType = loadType;
		}

		public BigDecimal getTotal() {
			return total;
		}

		public void setTotal(BigDecimal total) {
			this.total = total;
		}

		public BigDecimal getPaymentTotal() {
			return paymentTotal;
		}

		public void setPaymentTotal(BigDecimal paymentTotal) {
			this.paymentTotal = paymentTotal;
		}

		public BigDecimal getUnpaidTotal() {
			return unpaidTotal;
		}

		public void setUnpaidTotal(BigDecimal unpaidTotal) {
			this.unpaidTotal = unpaidTotal;
		}

		public List<EntityBill> getBillList() {
			return billList;
		}

		public void setBillList(List<EntityBill> billList) {
			this.billList = billList;
		}

	}

}
