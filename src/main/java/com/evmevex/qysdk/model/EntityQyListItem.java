package com.evmevex.qysdk.model;

import java.io.Serializable;

/**
 * A camera channel on a construction site: its name, cover picture, the channel and device it
 * plays from, and whether the viewer may set its cover (canUpload 1).
 */
public class EntityQyListItem implements Serializable {
	/**
	 * Boxed, so it is null until set.
	 */
	private Long id;
	private String chanName;
	private String chanNo;
	private String deviceSerial;
	private String coverUrl;
	/**
	 * Boxed, so it can be null, and unboxing a null throws: compare with
	 * Integer.valueOf(1).equals(canUpload) or check for null first.
	 */
	private Integer canUpload;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getChanName() {
		return chanName;
	}

	public void setChanName(String chanName) {
		this.chanName = chanName;
	}

	public String getChanNo() {
		return chanNo;
	}

	public void setChanNo(String chanNo) {
		this.chanNo = chanNo;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public Integer getCanUpload() {
		return canUpload;
	}

	public void setCanUpload(Integer canUpload) {
		this.canUpload = canUpload;
	}
}
