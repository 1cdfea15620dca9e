/*
 * A top-level data holder for a construction team's profile, with one getter/setter pair per
 * field. It has the same twelve fields and types as Evaluate688Entity.Team but, as a top-level
 * class, it can be created without an outer instance. It defines no toString, so printing it gives
 * Object's default class-name-and-hash form instead of the field values.
 */
package com.garsano.beenest.section.evaluate.entity;

public class TeamInfoEntity {

	private String address;
	private int id;
	private int level;
	private String name;
	/**
	 * A double stored as given; this class does not fix a scale such as 0–1 or 0–100.
	 */
	private double praiseRate;		//好评率
	private String projectManagerName;
	private String projectManagerUrl;
	/**
	 * An int with no range check, like level and workAge.
	 */
	private int slipNum;
	private String teamIntroduce;	//施工队介绍
	private String teamVillage;
	private int workAge;
	/**
	 * Kept as a String, so any date format is stored unparsed and compared only as text.
	 */
	private String workDate;
	
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getPraiseRate() {
		return praiseRate;
	}
	public void setPraiseRate(double praiseRate) {
		this.praiseRate = praiseRate;
	}
	public String getProjectManagerName() {
		return projectManagerName;
	}
	public void setProjectManagerName(String projectManagerName) {
		this.projectManagerName = projectManagerName;
	}
	public String getProjectManagerUrl() {
		return projectManagerUrl;
	}
	public void setProjectManagerUrl(String projectManagerUrl) {
		this.projectManagerUrl = projectManagerUrl;
	}
	public int getSlipNum() {
		return slipNum;
	}
	public void setSlipNum(int slipNum) {
		this.slipNum = slipNum;
	}
	public String getTeamIntroduce() {
		return teamIntroduce;
	}
	public void setTeamIntroduce(String teamIntroduce) {
		this.teamIntroduce = teamIntroduce;
	}
	public String getTeamVillage() {
		return teamVillage;
	}
	public void setTeamVillage(String teamVillage) {
		this.teamVillage = teamVillage;
	}
	public int getWorkAge() {
		return workAge;
	}
	public void setWorkAge(int workAge) {
		this.workAge = workAge;
	}
	public String getWorkDate() {
		return workDate;
	}
	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

}
