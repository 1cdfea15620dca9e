/*
 * Holds the data for one picture attached to a work case: its description, file size, name, URL,
 * width and height, all kept as strings. Each getter returns "" when StringUtils.isEmpty reports
 * the field empty, and the stored value otherwise, so callers get a string to show.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

/**
 * 作品案例里面的 图片数据
 * 
 */
public class EntityCasesAttachment implements Serializable {
	private static final long serialVersionUID = -6007012775654675711L;
	private String description;
	/**
	 * Size, width and height are kept as text, so any arithmetic on them needs a parse by the
	 * caller.
	 */
	private String fileSize;
	private String name;
	private String url;
	private String width;
	private String height;

	public String getDescription() {
		// For example, after setDescription("") this returns "" rather than the raw field, and a
		// filled description comes back unchanged.
		return StringUtils.isEmpty(description) ? "" : description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFileSize() {
		return StringUtils.isEmpty(fileSize) ? "" : fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getName() {
		return StringUtils.isEmpty(name) ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return StringUtils.isEmpty(url) ? "" : url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWidth() {
		return StringUtils.isEmpty(width) ? "" : width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return StringUtils.isEmpty(height) ? "" : height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

}
