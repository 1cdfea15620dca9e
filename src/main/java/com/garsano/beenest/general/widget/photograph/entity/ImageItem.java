package com.garsano.beenest.general.widget.photograph.entity;

import java.io.Serializable;

/**
 * One picture of the phone's gallery, by its file path.
 */
public class ImageItem implements Serializable {

    private String imagePath;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
