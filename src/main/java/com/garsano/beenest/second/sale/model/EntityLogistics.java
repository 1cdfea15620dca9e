/*
 * Carries one logistics entry as plain serializable fields: a text content, the sender and their
 * mobile number, and a creation time.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;

public class EntityLogistics implements Serializable {

    private String content;
    private String sender;
    private String mobile;
    /**
     * createdTime is a primitive long, so it reads 0 when never set rather than null.
     */
    private long createdTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
