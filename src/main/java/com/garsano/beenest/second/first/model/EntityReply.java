/*
 * Holds one reply in a question thread: its text and id, the question id, a sender (source icon,
 * id, name, role), a receiver (target id, name, role) and two time strings. Each String getter
 * returns "" when StringUtils.isEmpty reports its field empty. Long and Integer fields are
 * returned as stored and may be null, and setters store values unchanged.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class EntityReply implements Serializable{
	private String content;
	private Long id;
	private Long questionId;
	/**
	 * revoverTime and diffTimeFormatter are kept as text; no time parsing or difference
	 * calculation happens in this class.
	 */
	private String revoverTime;
	private String diffTimeFormatter;
	private String sourceIcon;
	private Long sourceId;
	private String sourceName;
	/**
	 * Roles are boxed Integer values, so an unset role is null and throws if unboxed.
	 */
	private Integer sourceRole;
	private Long targetId;
	private String targetName;
	private Integer targetRole;

	public String getSourceName() {
		return StringUtils.isEmpty(sourceName) ? "" : sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceIcon() {
		return StringUtils.isEmpty(sourceIcon) ? "" : sourceIcon;
	}

	public void setSourceIcon(String sourceIcon) {
		this.sourceIcon = sourceIcon;
	}

	public String getTargetName() {
		return StringUtils.isEmpty(targetName) ? "" : targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public Long getSourceId() {
		return sourceId;
	}

	public void setSourceId(Long sourceId) {
		this.sourceId = sourceId;
	}

	public String getRevoverTime() {
		return StringUtils.isEmpty(revoverTime) ? "" : revoverTime;
	}

	public void setRevoverTime(String revoverTime) {
		this.revoverTime = revoverTime;
	}

	public String getDiffTimeFormatter() {
		return StringUtils.isEmpty(diffTimeFormatter) ? "" : diffTimeFormatter;
	}

	public void setDiffTimeFormatter(String diffTimeFormatter) {
		this.diffTimeFormatter = diffTimeFormatter;
	}

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public Long getTargetId() {
		return targetId;
	}

	public void setTargetId(Long targetId) {
		this.targetId = targetId;
	}

	public Integer getTargetRole() {
		return targetRole;
	}

	public void setTargetRole(Integer targetRole) {
		this.targetRole = targetRole;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getSourceRole() {
		return sourceRole;
	}

	public void setSourceRole(Integer sourceRole) {
		this.sourceRole = sourceRole;
	}

	/**
	 * Reply text gets the same empty-to-"" substitution as the name, icon and time getters.
	 */
	public String getContent() {
		return StringUtils.isEmpty(content) ? "" : content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
