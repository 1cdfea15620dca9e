/*
 * Serializable image record with a fileId, width, height, desc and storager, all kept as strings.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;

public class EntityImage implements Serializable {

    private String fileId;
    /**
     * Only fileId has a getter; width, height, desc and storager can be set but not read back
     * through this class.
     */
    private String width;
    private String height;
    private String desc;
    private String storager;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStorager(String storager) {
        this.storager = storager;
    }
}
