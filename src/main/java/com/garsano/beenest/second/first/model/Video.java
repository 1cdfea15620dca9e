/*
 * Carries one video entry's data: ids for the entry, city, village and target; integer type, stage
 * and view count; and a group of name, address, code and cover strings. Every String getter
 * returns "" in place of a value that StringUtils.isEmpty flags. The Long and Integer getters
 * return the wrapper as stored, which is null when never set. Setters keep their argument
 * unchanged.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class Video implements Serializable {
	private Long id;
	private String address;
	private Long cityId;
	/**
	 * Type and stage are plain Integer codes. The class neither bounds nor checks their values, so
	 * their meaning is left to the callers that set and read them.
	 */
	private Integer type;
	private String provinceName;
	private String accountName;
	private Integer stage;
	private Long villageId;
	private String authorizationCode;
	private String spaceName;
	private String workOrderCover;
	private Long targetId;
	private String villageName;
	private String cityName;
	/**
	 * Stored as given, and nothing here increments it. Changing the count needs a setViewTimes
	 * call with the new total.
	 */
	private Integer viewTimes;
	
	public String getAddress() {
		return StringUtils.isEmpty(address)?"":address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Long getTargetId() {
		return targetId;
	}
	public void setTargetId(Long targetId) {
		this.targetId = targetId;
	}
	public String getAccountName() {
		return StringUtils.isEmpty(accountName)?"":accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	/**
	 * As with the other String getters, the check affects only the returned value. The field keeps
	 * what was set.
	 */
	public String getAuthorizationCode() {
		return StringUtils.isEmpty(authorizationCode)?"":authorizationCode;
	}
	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}
	public Long getCityId() {
		return cityId;
	}
	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public String getVillageName() {
		return StringUtils.isEmpty(villageName)?"":villageName;
	}
	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}
	public String getWorkOrderCover() {
		return StringUtils.isEmpty(workOrderCover)?"":workOrderCover;
	}
	public void setWorkOrderCover(String workOrderCover) {
		this.workOrderCover = workOrderCover;
	}
	public String getSpaceName() {
		return StringUtils.isEmpty(spaceName)?"":spaceName;
	}
	public void setSpaceName(String spaceName) {
		this.spaceName = spaceName;
	}
	public Integer getStage() {
		return stage;
	}
	public void setStage(Integer stage) {
		this.stage = stage;
	}
	public String getCityName() {
		return StringUtils.isEmpty(cityName)?"":cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getProvinceName() {
		return StringUtils.isEmpty(provinceName)?"":provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public Long getVillageId() {
		return villageId;
	}
	public void setVillageId(Long villageId) {
		this.villageId = villageId;
	}
	public Integer getViewTimes() {
		return viewTimes;
	}
	public void setViewTimes(Integer viewTimes) {
		this.viewTimes = viewTimes;
	}
	
	
}
