/*
 * Holds one construction-log requirement record: house and owner details, location names and ids,
 * requirement type, processing and site stage, a cover, the house area and start times of three
 * work phases. String getters return "" whenever StringUtils.isEmpty reports the field empty. The
 * int and long fields are primitives, so a field never set reads as 0 and cannot be told apart
 * from a real 0. Setters store values without checks.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

/**
 * 施工日志需求单实体类
 */
public class EntityConstructionLogRequirement implements Serializable {
	/**
	 * The phase start times are kept as plain strings; nothing here parses or orders them, so
	 * their format is whatever the setter was given.
	 */
	private String paintStartTime; // 油漆开始时间
	private String mudWaterStartTime; // 泥木开始时间
	private String waterElecStartTime; // 水电开始时间
	private String coverUrl; // 日志的封面图
	/**
	 * House area is text, not a number, so any calculation must parse it first and handle the ""
	 * the getter gives when empty.
	 */
	private String houseArea; // 房屋面积
	
	private String address; // 详细地址
	/**
	 * targetId and villageId are int while id and cityId are long, so a value past the int range
	 * cannot be stored in the first two.
	 */
	private int targetId; // 房屋Id
	private String accountName; // 户主名称
	private String authorizationCode; // 房屋授权码
	private long cityId; // 城市id
	private int type; // 需求单类型
	private String villageName; // 小区名称
	private String workOrderCover; // 封面
	private String spaceName; // 空间名称
	/**
	 * stage and workStage are raw codes with no range check; a record whose setters were never
	 * called reports 0 for both.
	 */
	private int stage; //处理状态
	private String cityName; // 城市名称
	private long id;
	private String provinceName; // 省份名称
	private int villageId; // 小区id
	private int workStage; // 工地状态
	
	
	/**
	 * Values StringUtils.isEmpty treats as empty come back as "", so callers can append the result
	 * without a check; the stored field itself keeps what the setter received.
	 */
	public String getPaintStartTime() {
		return StringUtils.isEmpty(paintStartTime) ? "" : paintStartTime;
	}
	public void setPaintStartTime(String paintStartTime) {
		this.paintStartTime = paintStartTime;
	}
	public String getMudWaterStartTime() {
		return StringUtils.isEmpty(mudWaterStartTime) ? "" : mudWaterStartTime;
	}
	public void setMudWaterStartTime(String mudWaterStartTime) {
		this.mudWaterStartTime = mudWaterStartTime;
	}
	public String getWaterElecStartTime() {
		return StringUtils.isEmpty(waterElecStartTime) ? "" : waterElecStartTime;
	}
	public void setWaterElecStartTime(String waterElecStartTime) {
		this.waterElecStartTime = waterElecStartTime;
	}
	public String getCoverUrl() {
		return StringUtils.isEmpty(coverUrl) ? "" : coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public String getHouseArea() {
		return StringUtils.isEmpty(houseArea) ? "" : houseArea;
	}
	public void setHouseArea(String houseArea) {
		this.houseArea = houseArea;
	}

	/**
	 * The text starts with "RequirementList" and lists only the fields from address to workStage,
	 * read directly; the three start times, coverUrl and houseArea never appear in it.
	 */
	@Override
	public String toString() {
		return "RequirementList [address=" + address + ", targetId="
				+ targetId + ", accountName=" + accountName
				+ ", authorizationCode=" + authorizationCode + ", cityId="
				+ cityId + ", type=" + type + ", villageName=" + villageName
				+ ", workOrderCover=" + workOrderCover + ", spaceName="
				+ spaceName + ", stage=" + stage + ", cityName=" + cityName
				+ ", id=" + id + ", provinceName=" + provinceName
				+ ", villageId=" + villageId + ", workStage=" + workStage + "]";
	}

	public int getWorkStage() {
		return workStage;
	}

	public void setWorkStage(int workStage) {
		this.workStage = workStage;
	}

	public String getAddress() {
		return StringUtils.isEmpty(address) ? "" : address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public String getAccountName() {
		return StringUtils.isEmpty(accountName) ? "" : accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAuthorizationCode() {
		return StringUtils.isEmpty(authorizationCode) ? "" : authorizationCode;
	}

	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	public long getCityId() {
		return cityId;
	}

	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVillageName() {
		return StringUtils.isEmpty(villageName) ? "" : villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public String getWorkOrderCover() {
		return StringUtils.isEmpty(workOrderCover) ? "" : workOrderCover;
	}

	public void setWorkOrderCover(String workOrderCover) {
		this.workOrderCover = workOrderCover;
	}

	public String getSpaceName() {
		return StringUtils.isEmpty(spaceName) ? "" : spaceName;
	}

	public void setSpaceName(String spaceName) {
		this.spaceName = spaceName;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public String getCityName() {
		return StringUtils.isEmpty(cityName) ? "" : cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getProvinceName() {
		return StringUtils.isEmpty(provinceName) ? "" : provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public int getVillageId() {
		return villageId;
	}

	public void setVillageId(int villageId) {
		this.villageId = villageId;
	}
	
}
