/*
 * Mutable bean describing one collected case with its designer and project manager names, ids and
 * link fields; every getter returns the stored field unchanged and every setter stores its
 * argument with no checks, so unset numbers read as 0 and unset strings as null.
 */
package com.garsano.beenest.section.personal.collect.model;

public class CaseModel {
	/**
	 * Identifier of the case itself, kept apart from the separate id field below; nothing in this
	 * class links the two values.
	 */
	private long caseId;
	private String caseName;
	private String casePic;
	/**
	 * A second long identifier whose relation to caseId is not enforced here, so callers must pick
	 * the one their request needs.
	 */
	private long id;
	private String designerName;
	private String projectManagerName;
	/**
	 * Designer and team are referenced only by numeric id; the matching display names and links
	 * sit in the String fields around them.
	 */
	private long designerId;
	private long teamId;
	private String sixEightEightName;
	private String designerUrl;
	private String projectManagerUrl;
	/**
	 * Plain int type code; no range is checked, so any value passed to the setter is kept.
	 */
	private int caseType;

	public String getProjectManagerName() {
		return projectManagerName;
	}

	public void setProjectManagerName(String projectManagerName) {
		this.projectManagerName = projectManagerName;
	}

	public String getSixEightEightName() {
		return sixEightEightName;
	}

	public void setSixEightEightName(String sixEightEightName) {
		this.sixEightEightName = sixEightEightName;
	}

	public String getDesignerName() {
		return designerName;
	}

	public void setDesignerName(String designerName) {
		this.designerName = designerName;
	}

	public long getDesignerId() {
		return designerId;
	}

	public void setDesignerId(long designerId) {
		this.designerId = designerId;
	}

	public long getTeamId() {
		return teamId;
	}

	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}

	public long getCaseId() {
		return caseId;
	}

	public void setCaseId(long caseId) {
		this.caseId = caseId;
	}

	public String getCasePic() {
		return casePic;
	}

	public void setCasePic(String casePic) {
		this.casePic = casePic;
	}

	public String getCaseName() {
		return caseName;
	}

	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDesignerUrl() {
		return designerUrl;
	}

	public void setDesignerUrl(String designerUrl) {
		this.designerUrl = designerUrl;
	}

	public String getProjectManagerUrl() {
		return projectManagerUrl;
	}

	public void setProjectManagerUrl(String projectManagerUrl) {
		this.projectManagerUrl = projectManagerUrl;
	}

	public int getCaseType() {
		return caseType;
	}

	public void setCaseType(int caseType) {
		this.caseType = caseType;
	}
}
