/*
 * Holds the summary of one case as it appears in a list row: title, cover picture, the names and
 * avatar urls of the people involved, the style name and an int type. fastjson fills it through
 * the setters. The id and title setters also accept the JSON keys "id" and "name", which matches
 * the detail class, so both can read payloads that use either key.
 */
package com.garsano.beenest.section.cases.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 案例列表实体类
 * 
 * 
 */
public class CaseListEntity {


	/**
	 * 风格名
	 */
	private String designStyleName;


	public String getDesignStyleName() {
		return designStyleName;
	}


	public void setDesignStyleName(String designStyleName) {
		this.designStyleName = designStyleName;
	}


	/**
	 * 设计师名
	 */
	private String designerName;
	

	public String getDesignerName() {
		return designerName;
	}

	public void setDesignerName(String designerName) {
		this.designerName = designerName;
	}
	
	/**
	 * 项目负责人名
	 */
	private String projectManagerName;
	
	public String getProjectManagerName() {
		return projectManagerName;
	}



	public void setProjectManagerName(String projectManagerName) {
		this.projectManagerName = projectManagerName;
	}



	/**
	 * 案例ID
	 */
	private long caseId;


	public long getCaseId() {
		return caseId;
	}


	/**
	 * A JSON key "id" is also mapped to caseId; when neither key is present the value stays 0.
	 */
	@JSONField(alternateNames = {"id"})
	public void setCaseId(long caseId) {
		this.caseId = caseId;
	}


	/**
	 * 封面Url
	 */
	private String casePic;
	

	public String getCasePic() {
		return casePic;
	}


	public void setCasePic(String casePic) {
		this.casePic = casePic;
	}

	/**
	 * 标题
	 */
	private String caseTitle;
	
	public String getCaseTitle() {
		return caseTitle;
	}


	/**
	 * A JSON key "name" is also accepted for the title.
	 */
	@JSONField(alternateNames = {"name"})
	public void setCaseTitle(String caseTitle) {
		this.caseTitle = caseTitle;
	}

	/**
	 * 888URL
	 */
	private String sixeighteightUrl;
	
	public String getSixeighteightUrl() {
		return sixeighteightUrl;
	}


	public void setSixeighteightUrl(String sixeighteightUrl) {
		this.sixeighteightUrl = sixeighteightUrl;
	}


	/**
	 * 项目负责人url
	 */
	private String projectManagerUrl;
	

	public String getProjectManagerUrl() {
		return projectManagerUrl;
	}


	public void setProjectManagerUrl(String projectManagerUrl) {
		this.projectManagerUrl = projectManagerUrl;
	}


	/**
	 * 设计师url
	 */
	private String designerUrl;
	
	public String getDesignerUrl() {
		return designerUrl;
	}

	public void setDesignerUrl(String designerUrl) {
		this.designerUrl = designerUrl;
	}


	/**
	 * 案例类型
	 */
	private int type;

	/**
	 * type is an int here but a String in the detail class; when the key is absent it stays 0.
	 */
	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	@Override
	public String toString() {
		// Prints only the id, cover, title, avatar urls and type; the name and style fields are
		// left out of the log line.
		return "CaseListEntity [caseId=" + caseId + ""
				+ casePic + ", caseTitle=" + caseTitle
				 +", sixeighteightUrl=" + sixeighteightUrl + ", projectManagerUrl=" + projectManagerUrl
						+ ", designerUrl=" + designerUrl + ", type=" + type + "]";
	}


	
	
	
}
