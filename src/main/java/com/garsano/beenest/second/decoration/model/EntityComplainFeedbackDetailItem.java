/*
 * Holds one complaint feedback item as a Serializable bean whose getters and setters only read and
 * write its fields. The exception is that each String getter returns an empty string in place of a
 * value StringUtils.isEmpty flags, so callers can show text without a null check.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class EntityComplainFeedbackDetailItem implements Serializable {

    /**
     * Boxed Long, so it stays null when no id is set, unlike the primitive createDate, which falls
     * back to 0.
     */
    private Long id;
    private String itemName;
    private String itemContent;
    private String executeUserName;
    /**
     * Two separate status codes are kept: status, and complainStatus, which is paired with its
     * display text in complainStatusName.
     */
    private int status;
    private int complainStatus;
    private String complainStatusName;
    /**
     * Boxed, so getExecuteData may return null and callers must check before unboxing.
     */
    private Long executeData;
    private long createDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemName() {
        return StringUtils.isEmpty(itemName) ? "" : itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemContent() {
        return StringUtils.isEmpty(itemContent) ? "" : itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public String getExecuteUserName() {
        return StringUtils.isEmpty(executeUserName) ? "" : executeUserName;
    }

    public void setExecuteUserName(String executeUserName) {
        this.executeUserName = executeUserName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(int complainStatus) {
        this.complainStatus = complainStatus;
    }

    public String getComplainStatusName() {
        return StringUtils.isEmpty(complainStatusName) ? "" : complainStatusName;
    }

    public void setComplainStatusName(String complainStatusName) {
        this.complainStatusName = complainStatusName;
    }

    public Long getExecuteData() {
        return executeData;
    }

    public void setExecuteData(Long executeData) {
        this.executeData = executeData;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
