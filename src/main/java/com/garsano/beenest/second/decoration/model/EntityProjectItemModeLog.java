/*
 * Holds one project log entry with a creation time, model and node names, text and images, and no
 * logic beyond access. Every String getter returns an empty string for values StringUtils.isEmpty
 * flags.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class EntityProjectItemModeLog implements Serializable {

    /**
     * Primitive, so an entry with no time reads 0.
     */
    private long createTime;
    private String modelName;
    private String nodeName;
    private String content;
    /**
     * A single string rather than a list of EntityImage, so several URLs, if present, must share
     * this one text value.
     */
    private String imagesUrl;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getModelName() {
        return StringUtils.isEmpty(modelName) ? "" : modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getNodeName() {
        return StringUtils.isEmpty(nodeName) ? "" : nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getContent() {
        return StringUtils.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagesUrl() {
        return StringUtils.isEmpty(imagesUrl) ? "" : imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }
}
