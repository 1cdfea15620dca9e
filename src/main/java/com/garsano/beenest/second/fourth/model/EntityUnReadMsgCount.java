/*
 * Response model for FourthApi.postGetUnReadMsgCount: content holds six integer counters (unpaid,
 * unevaluated, cart, unread message log, unshipped and unreceived counts), each read through its
 * own getter.
 */
package com.garsano.beenest.second.fourth.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;

public class EntityUnReadMsgCount extends EntityBase{

	/**
	 * Null until setContent is called, so a null check is needed before reading any counter
	 * through it.
	 */
	private Content content;

	public Content getContent() {
		return content;
	}
	
	public void setContent(Content content) {
		this.content = content;
	}
	
	/**
	 * Inner, non-static and Serializable; every counter is a primitive int, so a field that is
	 * never set reads as 0 rather than null.
	 */
	public class Content implements Serializable{
		private int unPaymentCount;
		private int unEvaluationCount;
		private int shoppingCardCount;
		private int unreadMessageLogCount;
		private int unShipCount;
		private int unReceiptCount;
		
		public int getUnPaymentCount() {
			return unPaymentCount;
		}
		public void setUnPaymentCount(int unPaymentCount) {
			this.unPaymentCount = unPaymentCount;
		}
		public int getUnEvaluationCount() {
			return unEvaluationCount;
		}
		public void setUnEvaluationCount(int unEvaluationCount) {
			this.unEvaluationCount = unEvaluationCount;
		}
		public int getShoppingCardCount() {
			return shoppingCardCount;
		}
		public void setShoppingCardCount(int shoppingCardCount) {
			this.shoppingCardCount = shoppingCardCount;
		}
		public int getUnreadMessageLogCount() {
			return unreadMessageLogCount;
		}
		public void setUnreadMessageLogCount(int unreadMessageLogCount) {
			this.unreadMessageLogCount = unreadMessageLogCount;
		}
		public int getUnShipCount() {
			return unShipCount;
		}
		public void setUnShipCount(int unShipCount) {
			this.unShipCount = unShipCount;
		}
		public int getUnReceiptCount() {
			return unReceiptCount;
		}
		public void setUnReceiptCount(int unReceiptCount) {
			this.unReceiptCount = unReceiptCount;
		}
		
		
	}

}
