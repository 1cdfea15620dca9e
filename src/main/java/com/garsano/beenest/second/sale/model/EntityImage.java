package com.garsano.beenest.second.sale.model;

import java.io.Serializable;

public class EntityImage implements Serializable {

    private String fileId;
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

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStorager() {
        return storager;
    }

    public void setStorager(String storager) {
        this.storager = storager;
    }
}
