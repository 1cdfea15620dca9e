package com.garsano.beenest.section.personal.focus.model;

public class FocusModel {
	private long designerId;
	private long fans_number;
	private float level;
	private int workingLife;
	private long sex;
	private String icon;
	private String city;
	private String name;
	private int concernNum;
	private String designIdea;
	
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getSex() {
		return sex;
	}
	public void setSex(long sex) {
		this.sex = sex;
	}
	public int getWorkingLife() {
		return workingLife;
	}
	public void setWorkingLife(int workingLife) {
		this.workingLife = workingLife;
	}
	public long getFans_number() {
		return fans_number;
	}
	public void setFans_number(long fans_number) {
		this.fans_number = fans_number;
	}
	public long getDesignerId() {
		return designerId;
	}
	public void setDesignerId(long designerId) {
		this.designerId = designerId;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public float getLevel() {
		return level;
	}
	public void setLevel(float level) {
		this.level = level;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getConcernNum() {
		return concernNum;
	}
	public void setConcernNum(int concernNum) {
		this.concernNum = concernNum;
	}
	public String getDesignIdea() {
		return designIdea;
	}
	public void setDesignIdea(String designIdea) {
		this.designIdea = designIdea;
	}
	
	
}
