/*
 * Serializable headline with a title, text, a jumpType string and a project id.
 */
package com.garsano.beenest.second.first.model;

import java.io.Serializable;

/**
 * 首页头条：jumpType 为 requirement、project、check、publish 或 honey
 */
public class HeadLine implements Serializable {
	private String title;
	private String content;
	/**
	 * A free string that callers match against; nothing here restricts it to the listed values.
	 */
	private String jumpType;
	/**
	 * Boxed Long, so a headline with no project set keeps it null.
	 */
	private Long projectId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getJumpType() {
		return jumpType;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public Long getProjectId() {
		return projectId;
	}

	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}
}
