package com.garsano.beenest.general.widget.photograph.util;

import com.garsano.beenest.general.widget.photograph.entity.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the gallery with its pictures.
 */
public class ImageBucket {
    public String bucketName;
    /**
     * Starts empty and never null, so size() is safe without a check.
     */
    public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
