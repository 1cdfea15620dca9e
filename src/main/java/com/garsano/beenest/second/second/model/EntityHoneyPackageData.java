/*
 * Carries one honey package: its id, name, BigDecimal value, a receive rule text, a receive state
 * string, a read flag and an html5 url, with four constants naming the receive states.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One honey package; receiveState is one of the RECEIVESTATES_ values.
 */
public class EntityHoneyPackageData implements Serializable {

	public static final String RECEIVESTATES_UNRECEIVE = "unReceive";//未领取
	public static final String RECEIVESTATES_AUDIT = "audit";//待审核
	public static final String RECEIVESTATES_ALREADYRECEIVE = "alreadyReceive";//已领取
	public static final String RECEIVESTATES_RECEIVEFAILURE = "receiveFailure";//领取失败

	private long packageId;
	private String name;
	private BigDecimal value;
	private String receiveRule;
	/**
	 * receiveState is a plain String, so test it as RECEIVESTATES_AUDIT.equals(receiveState),
	 * which returns false rather than throwing when the state is null; no setter checks it against
	 * the constants.
	 */
	private String receiveState;
	/**
	 * The read flag's getter is isRead and its setter is setIsRead.
	 */
	private boolean isRead;
	private String html5Url;

	public long getPackageId() {
		return packageId;
	}

	public void setPackageId(long packageId) {
		this.packageId = packageId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

	public String getReceiveRule() {
		return receiveRule;
	}

	public void setReceiveRule(String receiveRule) {
		this.receiveRule = receiveRule;
	}

	public String getReceiveState() {
		return receiveState;
	}

	public void setReceiveState(String receiveState) {
		this.receiveState = receiveState;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public String getHtml5Url() {
		return html5Url;
	}

	public void setHtml5Url(String html5Url) {
		this.html5Url = html5Url;
	}
}
