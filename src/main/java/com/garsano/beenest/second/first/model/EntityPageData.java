/*
 * Serializable single log entry with a creation time, node name, text, manager name and a raw
 * images string.
 */
package com.garsano.beenest.second.first.model;

import java.io.Serializable;

/**
 * 一条施工日志：imagesUrl 为图片的 JSON 数组（[{"fileId":...}]）
 */
public class EntityPageData implements Serializable {
	/**
	 * Primitive long, so an unset time reads as 0.
	 */
	private long createTime;
	private String nodeName;
	private String content;
	private String projectManagerName;
	/**
	 * Kept as raw text, so callers must parse the JSON array themselves to get each fileId; a null
	 * string means no images were set.
	 */
	private String imagesUrl;

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getProjectManagerName() {
		return projectManagerName;
	}

	public void setProjectManagerName(String projectManagerName) {
		this.projectManagerName = projectManagerName;
	}

	public String getImagesUrl() {
		return imagesUrl;
	}

	public void setImagesUrl(String imagesUrl) {
		this.imagesUrl = imagesUrl;
	}
}
