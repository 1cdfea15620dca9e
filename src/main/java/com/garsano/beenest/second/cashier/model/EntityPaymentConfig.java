/*
 * Response model for both payment-config requests in CashierApi. The nested Content holds every
 * payment parameter as a string. Each getter returns an empty string in place of any value that
 * StringUtils.isEmpty reports as empty, so callers can build payment requests without checking
 * each field themselves.
 */
package com.garsano.beenest.second.cashier.model;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

/**
 * 获取微信支付或支付宝生成订单的参数
 */
public class EntityPaymentConfig extends EntityBase {

	/**
	 * Stays null until the parser or setContent fills it, so callers should check it before
	 * calling the field getters.
	 */
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Content is an inner class, not a static one, so any instance is tied to an enclosing
	 * EntityPaymentConfig.
	 */
	public class Content implements Serializable{
		//有可能为空
		private String alipay;
		/**
		 * The remaining seven fields form one set of parameters, separate from the single alipay
		 * string.
		 */
		private String appId;
		private String nonceStr;
		private String packageValue;
		private String partnerId;
		private String prepayId;
		private String sign;
		private String timeStamp;

		/**
		 * If alipay is missing or blank in the reply, this returns "" rather than the stored
		 * value; the same rule applies to every getter below.
		 */
		public String getAlipay() {
			return StringUtils.isEmpty(alipay)?"":alipay;
		}

		public void setAlipay(String alipay) {
			this.alipay = alipay;
		}

		public String getAppId() {
			return StringUtils.isEmpty(appId)?"":appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getNonceStr() {
			return StringUtils.isEmpty(nonceStr)?"":nonceStr;
		}

		public void setNonceStr(String nonceStr) {
			this.nonceStr = nonceStr;
		}

		public String getPackageValue() {
			return StringUtils.isEmpty(packageValue)?"":packageValue;
		}

		public void setPackageValue(String packageValue) {
			this.packageValue = packageValue;
		}

		public String getPartnerId() {
			return StringUtils.isEmpty(partnerId)?"":partnerId;
		}

		public void setPartnerId(String partnerId) {
			this.partnerId = partnerId;
		}

		public String getPrepayId() {
			return StringUtils.isEmpty(prepayId)?"":prepayId;
		}

		public void setPrepayId(String prepayId) {
			this.prepayId = prepayId;
		}

		public String getSign() {
			return StringUtils.isEmpty(sign)?"":sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getTimeStamp() {
			return StringUtils.isEmpty(timeStamp)?"":timeStamp;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}
	}

}
