/*
 * Bean for one designer's page, filled from the designer object of the detail reply: counts,
 * praise rate, area, years of work, name, sex, follow state and cases.
 */
package com.garsano.beenest.section.designer.entity;

import com.garsano.beenest.section.cases.entity.CaseListEntity;

import java.util.List;

/**
 * A designer as the designer page shows it (read from main's designer detail; concern 1 = followed).
 */
public class DesignerInfoEntity {

	private long id;
	private String icon;
	/**
	 * Fan and case counts are kept as the strings that arrive, so no number formatting happens
	 * here.
	 */
	private String fansNumber;
	private String casesNumber;
	private double highPraiseRage;
	private String area;
	private int workingLife;
	private String name;
	private int sex;
	/**
	 * Flipped by CaseApi after a follow request succeeds: 0 becomes 1, and any other value becomes
	 * 0.
	 */
	private int concern;
	/**
	 * Not parsed with the designer object. DesignerService reads casesList separately and sets it
	 * here, and DesignerInfoAdapter shows no rows when it is null.
	 */
	private List<CaseListEntity> cases;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getFansNumber() {
		return fansNumber;
	}

	public void setFansNumber(String fansNumber) {
		this.fansNumber = fansNumber;
	}

	public String getCasesNumber() {
		return casesNumber;
	}

	public void setCasesNumber(String casesNumber) {
		this.casesNumber = casesNumber;
	}

	public double getHighPraiseRage() {
		return highPraiseRage;
	}

	public void setHighPraiseRage(double highPraiseRage) {
		this.highPraiseRage = highPraiseRage;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getWorkingLife() {
		return workingLife;
	}

	public void setWorkingLife(int workingLife) {
		this.workingLife = workingLife;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getConcern() {
		return concern;
	}

	public void setConcern(int concern) {
		this.concern = concern;
	}

	public List<CaseListEntity> getCases() {
		return cases;
	}

	public void setCases(List<CaseListEntity> cases) {
		this.cases = cases;
	}
}
