/*
 * Carries one case entry for a list: designer and project manager names and links, a team id, two
 * pairs of id and link fields, a picture, a title and an id. Each String getter except getType
 * passes its field through StringUtils.isEmpty and returns "" in its place when that reports
 * empty. Setters store values unchanged, so the substitution happens on every read and never
 * changes the stored field. Long fields are returned as stored.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class CasesList implements Serializable {

	private String designerUrl;
	private Long designerId;
	private String designerName;
	private String type;
	private String projectManagerName;
	private String projectManagerUrl;
	private Long teamId;
	/**
	 * sixEightEightId and sixeighteightUrl differ in capitalisation, and their accessors follow
	 * each field's own spelling, so code using the pair must match getSixEightEightId with
	 * getSixeighteightUrl.
	 */
	private Long sixEightEightId;
	private String sixeighteightUrl;
	private String casePic;
	private String caseTitle;
	private Long id;
	private Long oneTwoEightEightId;
	private String oneTwoEightEightUrl;

	/**
	 * Reads the fields directly instead of through the getters, so an unset String prints as null
	 * rather than the empty text the getters give.
	 */
	@Override
	public String toString() {
		return "CasesList{" +
				"designerUrl='" + designerUrl + '\'' +
				", designerId=" + designerId +
				", designerName='" + designerName + '\'' +
				", type=" + type +
				", projectManagerName='" + projectManagerName + '\'' +
				", projectManagerUrl='" + projectManagerUrl + '\'' +
				", teamId=" + teamId +
				", sixEightEightId=" + sixEightEightId +
				", sixeighteightUrl='" + sixeighteightUrl + '\'' +
				", casePic='" + casePic + '\'' +
				", caseTitle='" + caseTitle + '\'' +
				", id=" + id +
				", oneTwoEightEightId=" + oneTwoEightEightId +
				", oneTwoEightEightUrl='" + oneTwoEightEightUrl + '\'' +
				'}';
	}

	/**
	 * Example: a value that StringUtils.isEmpty treats as empty comes back as "", while "abc"
	 * comes back as "abc"; the stored field keeps whatever the setter received.
	 */
	public String getDesignerUrl() {
		return StringUtils.isEmpty(designerUrl) ? "" : designerUrl;
	}
	public void setDesignerUrl(String designerUrl) {
		this.designerUrl = designerUrl;
	}
	/**
	 * Long ids are returned boxed as stored; a caller assigning one to a long unboxes it and gets
	 * a NullPointerException when it was never set.
	 */
	public Long getDesignerId() {
		return designerId;
	}
	public void setDesignerId(Long designerId) {
		this.designerId = designerId;
	}

	public String getDesignerName() {
		return StringUtils.isEmpty(designerName) ? "" : designerName;
	}

	public void setDesignerName(String designerName) {
		this.designerName = designerName;
	}

	/**
	 * Unlike the other String getters, type is returned as stored with no empty check.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProjectManagerName() {
		return StringUtils.isEmpty(projectManagerName) ? "" : projectManagerName;
	}

	public void setProjectManagerName(String projectManagerName) {
		this.projectManagerName = projectManagerName;
	}

	public String getProjectManagerUrl() {
		return StringUtils.isEmpty(projectManagerUrl) ? "" : projectManagerUrl;
	}

	public void setProjectManagerUrl(String projectManagerUrl) {
		this.projectManagerUrl = projectManagerUrl;
	}

	public Long getTeamId() {
		return teamId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	public Long getSixEightEightId() {
		return sixEightEightId;
	}

	public void setSixEightEightId(Long sixEightEightId) {
		this.sixEightEightId = sixEightEightId;
	}

	public String getSixeighteightUrl() {
		return StringUtils.isEmpty(sixeighteightUrl) ? "" : sixeighteightUrl;
	}

	public void setSixeighteightUrl(String sixeighteightUrl) {
		this.sixeighteightUrl = sixeighteightUrl;
	}

	public String getCasePic() {
		return StringUtils.isEmpty(casePic) ? "" : casePic;
	}

	public void setCasePic(String casePic) {
		this.casePic = casePic;
	}
	public String getCaseTitle() {
		return StringUtils.isEmpty(caseTitle) ? "" : caseTitle;
	}

	public void setCaseTitle(String caseTitle) {
		this.caseTitle = caseTitle;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getOneTwoEightEightId() {
		return oneTwoEightEightId;
	}
	public void setOneTwoEightEightId(Long oneTwoEightEightId) {
		this.oneTwoEightEightId = oneTwoEightEightId;
	}

	public String getOneTwoEightEightUrl() {
		return StringUtils.isEmpty(oneTwoEightEightUrl) ? "" : oneTwoEightEightUrl;
	}

	public void setOneTwoEightEightUrl(String oneTwoEightEightUrl) {
		this.oneTwoEightEightUrl = oneTwoEightEightUrl;
	}
}
