package com.garsano.beenest.general.widget.photograph.util;

/**
 * Settings shared by the album screens.
 */
public class PhotoHelper {
    // 多选时最多选择图片的个数
    public static int maxSelectCount = 9;
}
