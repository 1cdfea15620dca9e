/*
 * Plain data holder with paired getters and setters and no checks. The numbers default to 0 and
 * the strings to null when a response omits them.
 */
package com.garsano.beenest.section.order.model;

/**
 * A designer recommended for an order: id, name, avatar, years at work and area.
 */
public class SelectDesignerModel {

	private long designerId;
	private String name;
	/**
	 * An image path; nothing here turns it into a full address.
	 */
	private String icon;
	private int workingLife;
	private String area;

	public long getDesignerId() {
		return designerId;
	}

	public void setDesignerId(long designerId) {
		this.designerId = designerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getWorkingLife() {
		return workingLife;
	}

	public void setWorkingLife(int workingLife) {
		this.workingLife = workingLife;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
