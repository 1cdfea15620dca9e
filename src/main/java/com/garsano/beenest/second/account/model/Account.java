/*
 * Serializable holder of the signed-in user's profile fields, with plain getters and setters and
 * no validation.
 */
package com.garsano.beenest.second.account.model;

import java.io.Serializable;

/**
 * The signed-in user's profile as the server sends it; isExcuse is 1 when do-not-disturb is on.
 */
public class Account implements Serializable {

    /**
     * A boxed Long, so it is null until it is set.
     */
    private Long id;
    private String name;
    private String mobile;
    private String avatarUrl;
    private int sex;
    /**
     * Also boxed, so a missing city stays null, unlike the primitive int fields, which default to
     * 0.
     */
    private Long cityId;
    private String cityName;
    private String villageName;
    /**
     * Primitive count of receipt addresses; it is 0 when never set.
     */
    private int receiptAddressCount;
    /**
     * Boxed, so it may be null; comparing it with 1 through unboxing would throw a
     * NullPointerException.
     */
    private Integer isExcuse;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public int getReceiptAddressCount() {
        return receiptAddressCount;
    }

    public void setReceiptAddressCount(int receiptAddressCount) {
        this.receiptAddressCount = receiptAddressCount;
    }

    public Integer getIsExcuse() {
        return isExcuse;
    }

    public void setIsExcuse(Integer isExcuse) {
        this.isExcuse = isExcuse;
    }
}
