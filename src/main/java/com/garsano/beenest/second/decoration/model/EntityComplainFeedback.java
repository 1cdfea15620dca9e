/*
 * Serializable complaint or feedback record: an id, the text, the creation time as a long, a
 * status code and an images URL string, with accessors only.
 */
package com.garsano.beenest.second.decoration.model;

import java.io.Serializable;

public class EntityComplainFeedback implements Serializable {

    /**
     * A boxed Long, so it is null until it is set, while createTime and status default to 0.
     */
    private Long id;
    private String content;
    private long createTime;
    private int status;
    /**
     * A single String field with no parsing here; callers receive it exactly as it was set.
     */
    private String imagesUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }
}
