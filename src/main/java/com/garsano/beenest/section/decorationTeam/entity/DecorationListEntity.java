/*
 * A mutable bean holding one decoration company's listing entry, readable either through its
 * public fields or through the getter and setter pairs. The selection flag is the only private
 * field, so it can be reached only through isSelect and setSelect.
 */
package com.garsano.beenest.section.decorationTeam.entity;

public class DecorationListEntity {
	/**
	 * 装修公司ID
	 */
	public long id;
	/**
	 * 公司名称
	 */
	public String name;
	/**
	 * 项目经理头像
	 */
	public String projectManagerUrl;
	/**
	 * 项目经理名字
	 */
	public String projectManagerName;
	/**
	 * 所在地址
	 */
	public String address;
	/**
	 * 从业年龄
	 */
	public int workAge;
	/**
	 * 滑单次数
	 */
	public int slipNum;
	/**
	 * 推荐表示
	 * 
	 */
	public float level;
	/**
	 * 好评率
	 */
	public float praiseRate;
	/**
	 * 选中checkbox
	 */
	private boolean isSelect;

	public float getLevel() {
		return level;
	}

	public void setLevel(float level) {
		this.level = level;
	}

	/**
	 * This pair is the only way other classes can read or change the checkbox state, because
	 * isSelect is private. toString does not include it.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProjectManagerUrl() {
		return projectManagerUrl;
	}

	public void setProjectManagerUrl(String projectManagerUrl) {
		this.projectManagerUrl = projectManagerUrl;
	}

	public String getProjectManagerName() {
		return projectManagerName;
	}

	public void setProjectManagerName(String projectManagerName) {
		this.projectManagerName = projectManagerName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getWorkAge() {
		return workAge;
	}

	public void setWorkAge(int workAge) {
		this.workAge = workAge;
	}

	public int getSlipNum() {
		return slipNum;
	}

	public void setSlipNum(int slipNum) {
		this.slipNum = slipNum;
	}

	public float getPraiseRate() {
		return praiseRate;
	}

	public void setPraiseRate(float praiseRate) {
		this.praiseRate = praiseRate;
	}

	@Override
	public String toString() {
		// Prints every public field, but the level value is labelled vill rather than level, so
		// search logs for that key.
		return "DecorationListEntity [id=" + id + ", name=" + name
				+ ", projectManagerUrl=" + projectManagerUrl
				+ ", projectManagerName=" + projectManagerName + ", address="
				+ address + ", workAge=" + workAge + ", slipNum=" + slipNum
				+ ", vill=" + level + ", praiseRate=" + praiseRate + "]";
	}

}
