package com.garsano.beenest.general.config;

import com.garsano.beenest.section.personal.model.InfoVersionEntity;

/**
 * Values the older screens share: the version answer of the start's update check, and the image pager's type.
 */
public class AppConstants {

	/** Set by the start's update check; the home page offers the update once its first load is in. */
	public static InfoVersionEntity versionInfo;

	/** The "type" extra of ImagePagerActivity (viewing only). */
	public static final int IMAGE_PAGER_TYPE = 1;
}
