/*
 * Holds a team's address, manager name and image address, introduction, counts and a nested
 * EntityListDecorationTeamCase. The String getters return "" for any value StringUtils.isEmpty
 * counts as empty. cases and id are returned as stored and are null until set, while the int
 * counts read as 0.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class EntityDecorationTeam implements Serializable {

	private String address;
	/**
	 * This is the nested case list object; no default is created, so getCases returns null until
	 * setCases is called.
	 */
	private EntityListDecorationTeamCase cases;
	private String projectManagerName;
	private String projectManagerUrl;
	/** 施工队id */
	private Long id;
	/** 施工队介绍 */
	private String teamIntroduce;
	/** 签单数 */
	private int slipNum;
	/** 工作年限 */
	private int workAge;
	/** 预约量 */
	private int reservationNumber;

	public String getAddress() {
		return StringUtils.isEmpty(address) ? "" : address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public EntityListDecorationTeamCase getCases() {
		return cases;
	}

	public void setCases(EntityListDecorationTeamCase cases) {
		this.cases = cases;
	}

	public String getProjectManagerUrl() {
		return StringUtils.isEmpty(projectManagerUrl) ? "" : projectManagerUrl;
	}

	public void setProjectManagerUrl(String projectManagerUrl) {
		this.projectManagerUrl = projectManagerUrl;
	}

	public String getProjectManagerName() {
		return StringUtils.isEmpty(projectManagerName) ? "" : projectManagerName;
	}

	public void setProjectManagerName(String projectManagerName) {
		this.projectManagerName = projectManagerName;
	}

	/**
	 * The counts are primitive ints with no bounds check, so negative values pass through the
	 * setters as given.
	 */
	public int getSlipNum() {
		return slipNum;
	}

	public void setSlipNum(int slipNum) {
		this.slipNum = slipNum;
	}

	public int getWorkAge() {
		return workAge;
	}

	public void setWorkAge(int workAge) {
		this.workAge = workAge;
	}

	/**
	 * The id is a boxed Long returned as stored, so callers must allow for null before unboxing
	 * it.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTeamIntroduce() {
		return StringUtils.isEmpty(teamIntroduce) ? "" : teamIntroduce;
	}

	public void setTeamIntroduce(String teamIntroduce) {
		this.teamIntroduce = teamIntroduce;
	}

	public int getReservationNumber() {
		return reservationNumber;
	}

	public void setReservationNumber(int reservationNumber) {
		this.reservationNumber = reservationNumber;
	}
}
