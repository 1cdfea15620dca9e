/*
 * A plain data holder for one review record, with accessors for each field. It carries the
 * reviewer, target and requirement ids, a long timestamp, the nickname, the text and a single
 * picture string. It also holds an overall star count plus four per-aspect star counts, and nested
 * Team and Designer objects. Team and Designer are inner, non-static classes, so creating one
 * needs an enclosing Evaluate688Entity instance. toString concatenates every field and pulls in
 * the nested objects' own toString output.
 */
package com.garsano.beenest.section.evaluate.entity;

public class Evaluate688Entity {

	private int id;
	private int accountId;
	private int targetId;
	/**
	 * Stored as a long, unlike the String time in SeeAllEvaluateEntity.EvaluationList; this class
	 * sets no unit for it.
	 */
	private long evaluationTime;

	/**
	 * Together with requirementId, this pairs a kind code with an id; no codes are defined here.
	 */
	private int requirementType;
	private int requirementId;

	private String accountName; // 评价者昵称
	private String content; // 评价内容
	/**
	 * One String, not a list, so splitting it into separate pictures is left to the callers.
	 */
	private String commentPics; // 评价图片
	/**
	 * The star fields are plain ints with no range check, so any value set is stored as given.
	 * allStarNo sits alongside the four per-aspect scores and is not computed from them.
	 */
	private int allStarNo;
	private int communicationStarNo;
	private int constructionStarNo;
	private int designStarNo;
	private int serviceStarNo;

	/**
	 * Team and Designer stay null until they are set; toString then prints "null" for them rather
	 * than failing.
	 */
	private Team team;
	private Designer designer;

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public long getEvaluationTime() {
		return evaluationTime;
	}

	public void setEvaluationTime(long evaluationTime) {
		this.evaluationTime = evaluationTime;
	}

	public int getRequirementType() {
		return requirementType;
	}

	public void setRequirementType(int requirementType) {
		this.requirementType = requirementType;
	}

	public int getRequirementId() {
		return requirementId;
	}

	public void setRequirementId(int requirementId) {
		this.requirementId = requirementId;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public Designer getDesigner() {
		return designer;
	}

	public void setDesigner(Designer designer) {
		this.designer = designer;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommentPics() {
		return commentPics;
	}

	public void setCommentPics(String commentPics) {
		this.commentPics = commentPics;
	}

	public int getAllStarNo() {
		return allStarNo;
	}

	public void setAllStarNo(int allStarNo) {
		this.allStarNo = allStarNo;
	}

	public int getCommunicationStarNo() {
		return communicationStarNo;
	}

	public void setCommunicationStarNo(int communicationStarNo) {
		this.communicationStarNo = communicationStarNo;
	}

	public int getConstructionStarNo() {
		return constructionStarNo;
	}

	public void setConstructionStarNo(int constructionStarNo) {
		this.constructionStarNo = constructionStarNo;
	}

	public int getDesignStarNo() {
		return designStarNo;
	}

	public void setDesignStarNo(int designStarNo) {
		this.designStarNo = designStarNo;
	}

	public int getServiceStarNo() {
		return serviceStarNo;
	}

	public void setServiceStarNo(int serviceStarNo) {
		this.serviceStarNo = serviceStarNo;
	}

	@Override
	public String toString() {
		// String concatenation calls the nested objects' toString, so the output embeds their full
		// field lists.
		return "Evaluate688Entity [id=" + id + ", accountId=" + accountId + ", targetId=" + targetId + ", evaluationTime=" + evaluationTime + ", requirementType=" + requirementType
				+ ", requirementId=" + requirementId + ", accountName=" + accountName + ", content=" + content + ", commentPics=" + commentPics + ", allStarNo=" + allStarNo
				+ ", communicationStarNo=" + communicationStarNo + ", constructionStarNo=" + constructionStarNo + ", designStarNo=" + designStarNo + ", serviceStarNo=" + serviceStarNo
				+ ", team=" + team + ", designer=" + designer + "]";
	}

	/**
	 * 施工队
	 */
	public class Team {

		/**
		 * 施工队标志
		 */
		private int id;

		/**
		 * 施工队名字
		 */
		private String name;

		/**
		 * Held as a String here, while the outer record's time is a long.
		 */
		private String workDate;

		/**
		 * 地址
		 */
		private String address;

		/**
		 * 施工队好评率
		 */
		private double praiseRate;

		/**
		 * 项目经理
		 */
		private String projectManagerName;

		/**
		 * 项目经理头像
		 */
		private String projectManagerUrl;

		private int slipNum;

		/**
		 * 施工队等级
		 */
		private int level;

		private String teamIntroduce;
		private String teamVillage;
		private int workAge;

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

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getWorkDate() {
			return workDate;
		}

		public void setWorkDate(String workDate) {
			this.workDate = workDate;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getSlipNum() {
			return slipNum;
		}

		public void setSlipNum(int slipNum) {
			this.slipNum = slipNum;
		}

		@Override
		public String toString() {
			// Includes all twelve Team fields, in an order that differs from how they are
			// declared.
			return "Team [address=" + address + ", id=" + id + ", praiseRate=" + praiseRate + ", projectManagerName=" + projectManagerName + ", projectManagerUrl=" + projectManagerUrl
					+ ", name=" + name + ", workDate=" + workDate + ", level=" + level + ", slipNum=" + slipNum + ", teamIntroduce=" + teamIntroduce + ", teamVillage=" + teamVillage
					+ ", workAge=" + workAge + "]";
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

	}

	/**
	 * 设计师
	 */
	public class Designer {
		/**
		 * Designer is also an inner class that needs an outer instance. Some of its fields can be
		 * reached through two accessor names.
		 */
		private int designerId;
		private String icon;
		private String name; // 设计师姓名
		/**
		 * Read and written both by getWorkingLife/setWorkingLife and by
		 * getWorking_life/setWorking_life, so either pair changes the same value.
		 */
		private int workingLife; // 工作年限
		private int sex;
		/**
		 * Also exposed as getAddress/setAddress, so setAddress("A") makes getCity() return "A".
		 */
		private String city;
		private double highPraiseRate;
		/**
		 * Also exposed as getFans_number/setFans_number, which share this one value.
		 */
		private int concernNum;
		private int level; // 设计师等级
		private String designIdea;

		public int getDesignerId() {
			return designerId;
		}

		public void setDesignerId(int designerId) {
			this.designerId = designerId;
		}

		public int getWorkingLife() {
			return workingLife;
		}

		public void setWorkingLife(int workingLife) {
			this.workingLife = workingLife;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public double getHighPraiseRate() {
			return highPraiseRate;
		}

		public void setHighPraiseRate(double highPraiseRate) {
			this.highPraiseRate = highPraiseRate;
		}

		public int getConcernNum() {
			return concernNum;
		}

		public void setConcernNum(int concernNum) {
			this.concernNum = concernNum;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public String getDesignIdea() {
			return designIdea;
		}

		public void setDesignIdea(String designIdea) {
			this.designIdea = designIdea;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * A second name for workingLife: setWorking_life(5) followed by getWorkingLife() returns
		 * 5.
		 */
		public int getWorking_life() {
			return workingLife;
		}

		public void setWorking_life(int workingLife) {
			this.workingLife = workingLife;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		/**
		 * Returns city, because Designer has no separate address field.
		 */
		public String getAddress() {
			return city;
		}

		public void setAddress(String city) {
			this.city = city;
		}

		/**
		 * Returns concernNum, the same value that getConcernNum gives.
		 */
		public int getFans_number() {
			return concernNum;
		}

		public void setFans_number(int concernNum) {
			this.concernNum = concernNum;
		}

		@Override
		public String toString() {
			// Prints fields under their field names, so city and concernNum appear here, not
			// address or fans number.
			return "Designer [designerId=" + designerId + ", icon=" + icon + ", name=" + name + ", workingLife=" + workingLife + ", sex=" + sex + ", city=" + city + ", highPraiseRate="
					+ highPraiseRate + ", concernNum=" + concernNum + ", level=" + level + ", designIdea=" + designIdea + "]";
		}

	}

}
