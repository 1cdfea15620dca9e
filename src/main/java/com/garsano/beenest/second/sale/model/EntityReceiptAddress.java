/*
 * Carries one receipt address: receiver name and mobile, the province, city and zone names, the
 * street address, a default-address marker, and the city and zone ids. Every field is a plain
 * getter and setter pair with no checks.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;

public class EntityReceiptAddress implements Serializable {

    /**
     * id, cityId and zoneId are boxed Long values, so they stay null until set, and unboxing a
     * null one into a long throws NullPointerException.
     */
    private Long id;
    private String receiverName;
    private String mobile;
    private String provinceName;
    private String cityName;
    private String zoneName;
    private String address;
    /**
     * isDefaultAddress is an Integer rather than a boolean, so compare it with equals, or with
     * intValue after a null check; == between two Integer objects compares references.
     */
    private Integer isDefaultAddress;
    private Long cityId;
    private Long zoneId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getIsDefaultAddress() {
        return isDefaultAddress;
    }

    public void setIsDefaultAddress(Integer isDefaultAddress) {
        this.isDefaultAddress = isDefaultAddress;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getZoneId() {
        return zoneId;
    }

    public void setZoneId(Long zoneId) {
        this.zoneId = zoneId;
    }
}
