/*
 * Describes a decoration team: its id, its case list, the project manager's name and photo URL,
 * counts for projects, work years and bookings, an introduction and an address. Each String getter
 * returns "" when StringUtils.isEmpty reports the field empty. The id is a boxed Long that can be
 * null, while the counts are ints that read 0 when unset. EntityManagerDetail.Content holds one of
 * these as its team.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.util.StringUtils;

import java.io.Serializable;

/**
 * 装修团队的  信息
 * 
 */
public class EntityDecorationTeam implements Serializable {
	private Long id; // 团队id
	/**
	 * Returned as stored with no fallback, so it is null until setCases is called.
	 */
	private EntityListDecorationTeamCase cases;
	private String projectManagerUrl; // 项目经理头像
	private String projectManagerName; // 项目经理名字
	private int slipNum; // 项目
	/**
	 * Whole years only, as an int.
	 */
	private int workAge;
	private String teamIntroduce;
	private int reservationNumber; // 预约数量
	private String address; // 地址

	public String getAddress() {
		// An address stored as "" is returned as "", and a set one comes back unchanged.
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

	public Long getId() {
		// May return null, so unboxing it to long needs a check first.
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
