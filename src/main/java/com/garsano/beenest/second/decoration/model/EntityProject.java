/*
 * Holds one decoration project or requirement entry as a Serializable bean that only stores and
 * returns values. String getters return an empty string for values StringUtils.isEmpty flags. The
 * boxed id, the BigDecimal area and the change record list are returned as stored and may be null.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EntityProject implements Serializable {

    private String address;
    /**
     * publishTime and createTime are primitive longs, so an entry with no time reads 0 rather than
     * null.
     */
    private long publishTime;
    /**
     * Boxed and nullable; postDecorationDetail takes this type and would send a null id as the
     * text null.
     */
    private Long id;
    private String name;
    /**
     * BigDecimal keeps the area exact with its scale, so 85.50 stays 85.50 rather than becoming a
     * double; getHouseArea gives null when no area was set.
     */
    private BigDecimal houseArea;
    private String type;
    private String state;
    private String itemModeName;
    private String itemModeCaption;
    private long createTime;
    private String requirementStatus;

    private String loadType;
		/**
		 * Returned by reference, so a caller that edits the list changes this entry too; it is
		 * null when no list was set.
		 */
		private List<EntityProjectChangeRecord> changeRecordList;
    private String selectMaterialUrl;

    public String getAddress() {
        return StringUtils.isEmpty(address) ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return StringUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(BigDecimal houseArea) {
        this.houseArea = houseArea;
    }

    public String getType() {
        return StringUtils.isEmpty(type) ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return StringUtils.isEmpty(state) ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getItemModeName() {
        return StringUtils.isEmpty(itemModeName) ? "" : itemModeName;
    }

    public void setItemModeName(String itemModeName) {
        this.itemModeName = itemModeName;
    }

    public String getItemModeCaption() {
        return StringUtils.isEmpty(itemModeCaption) ? "" : itemModeCaption;
    }

    public void setItemModeCaption(String itemModeCaption) {
        this.itemModeCaption = itemModeCaption;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRequirementStatus() {
        return StringUtils.isEmpty(requirementStatus) ? "" : requirementStatus;
    }

    public void setRequirementStatus(String requirementStatus) {
        this.requirementStatus = requirementStatus;
    }

    /**
     * Gets the same empty-string default, so an absent value compares equal to an empty string
     * instead of causing a null dereference.
     */
    public String getLoadType() {
        return StringUtils.isEmpty(loadType) ? "" : loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

	public List<EntityProjectChangeRecord> getChangeRecordList() {
		return changeRecordList;
	}

	public void setChangeRecordList(List<EntityProjectChangeRecord> changeRecordList) {
		this.changeRecordList = changeRecordList;
	}

    public String getSelectMaterialUrl() {
        return StringUtils.isEmpty(selectMaterialUrl)? "" : selectMaterialUrl;
    }

    public void setSelectMaterialUrl(String selectMaterialUrl) {
        this.selectMaterialUrl = selectMaterialUrl;
    }
}
