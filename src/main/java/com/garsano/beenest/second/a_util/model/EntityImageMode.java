package com.garsano.beenest.second.a_util.model;

import java.io.Serializable;

/**
 * One stored image, named by its file id (folder/name) on the image server.
 */
public class EntityImageMode implements Serializable {

    /**
     * Null until set; its form is not checked here.
     */
    private String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
