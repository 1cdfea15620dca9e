/*
 * Holds the full detail record of one case, filled from JSON by fastjson through its setters and
 * read back through its getters for display. Several setters carry alternate key names, so
 * payloads that use "name", "villageName", "id" or "attachments" land in the same fields as the
 * primary keys. Prices, costs and counts are kept as text, while identifiers use long or int. The
 * picture list holds instances of the inner Pics class, and toString joins most fields into one
 * line.
 */
package com.garsano.beenest.section.cases.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 案例详情实体类
 * 
 */
public class CaseDetailsEntitys {

	/**
	 * 总费用
	 */
	private String allCost;
	/**
	 * isHide stays 0 unless a setter or a matching JSON key sets it, because int fields default to
	 * zero.
	 */
	public int getIsHide() {
		return isHide;
	}

	public void setIsHide(int isHide) {
		this.isHide = isHide;
	}

	/**
	 * 是否隐藏
	 */
	private int isHide;

	/**
	 * allCost, like the price and the counts below, is stored as text, so this class does no
	 * number parsing, rounding or formatting.
	 */
	public String getAllCost() {
		return allCost;
	}

	public void setAllCost(String allCost) {
		this.allCost = allCost;
	}

	/**
	 * 标题
	 */
	private String caseTitle;

	public String getCaseTitle() {
		return caseTitle;
	}

	/**
	 * fastjson also routes a JSON key "name" into caseTitle, so a payload using either key fills
	 * the same field.
	 */
	@JSONField(alternateNames = {"name"})
	public void setCaseTitle(String caseTitle) {
		this.caseTitle = caseTitle;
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
	 * 价格
	 */
	private String casePrice;

	public String getCasePrice() {
		return casePrice;
	}

	public void setCasePrice(String casePrice) {
		this.casePrice = casePrice;
	}

	/**
	 * 收藏总数
	 */

	private String collectionNum;

	public String getCollectionNum() {
		return collectionNum;
	}

	public void setCollectionNum(String collectionNum) {
		this.collectionNum = collectionNum;
	}

	/**
	 * 小区名
	 */
	private String community;

	public String getCommunity() {
		return community;
	}

	/**
	 * A JSON key "villageName" is accepted as well and ends up in community.
	 */
	@JSONField(alternateNames = {"villageName"})
	public void setCommunity(String community) {
		this.community = community;
	}

	/**
	 * 小区名
	 */
	private String communityTwo;

	public String getCommunityTwo() {
		return communityTwo;
	}

	/**
	 * communityTwo has no alternate key, so only its own property name fills it.
	 */
	public void setCommunityTwo(String communityTwo) {
		this.communityTwo = communityTwo;
	}

	/**
	 * 面积
	 */
	private String dcorationArea;

	public String getDcorationArea() {
		return dcorationArea;
	}

	public void setDcorationArea(String dcorationArea) {
		this.dcorationArea = dcorationArea;
	}

	/**
	 * 详细描述
	 */
	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 设计师ID
	 */
	private long designerId;

	/**
	 * designerId stays 0 when the payload has no matching key, since long fields default to zero.
	 */
	public long getDesignerId() {
		return designerId;
	}

	public void setDesignerId(long designerId) {
		this.designerId = designerId;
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
	 * 设计师头像url
	 */
	private String designerUrl;

	public String getDesignerUrl() {
		return designerUrl;
	}

	public void setDesignerUrl(String designerUrl) {
		this.designerUrl = designerUrl;
	}

	/**
	 * 设计风格ID
	 */
	private String designStyleId;

	public String getDesignStyleId() {
		return designStyleId;
	}

	public void setDesignStyleId(String designStyleId) {
		this.designStyleId = designStyleId;
	}

	/**
	 * 设计风格名称
	 */
	private String designStyleName;

	public String getDesignStyleName() {
		return designStyleName;
	}

	public void setDesignStyleName(String designStyleName) {
		this.designStyleName = designStyleName;
	}

	/**
	 * 案例ID
	 */
	private long caseId;

	public long getCaseId() {
		return caseId;
	}

	/**
	 * A plain "id" key in the payload is also mapped to caseId.
	 */
	@JSONField(alternateNames = {"id"})
	public void setCaseId(long caseId) {
		this.caseId = caseId;
	}

	/**
	 * 是否是我的收藏，0表示未收藏，1表示收藏
	 */
	private int isCollection;

	public int getIsCollection() {
		return isCollection;
	}

	/**
	 * The flag is stored exactly as given; nothing here checks that it is 0 or 1, and the same
	 * holds for isPraise.
	 */
	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	/**
	 * 是否被我点赞，0表示未点赞，1表示点过赞
	 */
	private int isPraise;

	public int getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	/**
	 * 图集
	 */
	private List<Pics> pics;

	/**
	 * The list stays null when the payload carries neither "pics" nor "attachments", so callers
	 * need a null check before iterating.
	 */
	public List<Pics> getPics() {
		return pics;
	}

	/**
	 * A JSON array under "attachments" fills this list as well.
	 */
	@JSONField(alternateNames = {"attachments"})
	public void setPics(List<Pics> pics) {
		this.pics = pics;
	}

	/**
	 * 点赞总数
	 */
	private String praiseNum;

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	/**
	 * 项目负责人头像url
	 */
	private String projectManagerUrl;

	public String getProjectManagerUrl() {
		return projectManagerUrl;
	}

	public void setProjectManagerUrl(String projectManagerUrl) {
		this.projectManagerUrl = projectManagerUrl;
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
	 * 分享总数
	 */
	private String shareNum;

	public String getShareNum() {
		return shareNum;
	}

	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}

	/**
	 * 888ID
	 */
	private int sixEightEightId;

	public int getSixEightEightId() {
		return sixEightEightId;
	}

	public void setSixEightEightId(int sixEightEightId) {
		this.sixEightEightId = sixEightEightId;
	}

	/**
	 * 888头像url
	 */
	private String sixeighteightUrl;

	public String getSixeighteightUrl() {
		return sixeighteightUrl;
	}

	public void setSixeighteightUrl(String sixeighteightUrl) {
		this.sixeighteightUrl = sixeighteightUrl;
	}

	/**
	 * 空间ID
	 */
	private String spaceId;

	public String getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}

	/**
	 * 空间名称
	 */
	private String spaceName;

	public String getSpaceName() {
		return spaceName;
	}

	public void setSpaceName(String spaceName) {
		this.spaceName = spaceName;
	}

	/**
	 * 施工队ID
	 */
	private long teamId;

	public long getTeamId() {
		return teamId;
	}

	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}

	/**
	 * 类型
	 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 验证状态
	 */
	private String verifyStatus;

	public String getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(String verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	/**
	 * 验证失败原因
	 */
	private String verifyFailuReason;

	public String getVerifyFailuReason() {
		return verifyFailuReason;
	}

	public void setVerifyFailuReason(String verifyFailuReason) {
		this.verifyFailuReason = verifyFailuReason;
	}

	/**
	 * Pics is a non-static inner class, so every instance is bound to an enclosing
	 * CaseDetailsEntitys, and code that builds one needs an outer instance, as in outer.new
	 * Pics().
	 */
	public class Pics {

		/**
		 * 图集描述
		 */
		private String descript;

		public String getDescript() {
			return descript;
		}

		/**
		 * Inside a picture entry the key "description" fills descript; the outer class maps its
		 * own "description" key to its own field, because each class resolves its keys separately.
		 */
		@JSONField(alternateNames = {"description"})
		public void setDescript(String descript) {
			this.descript = descript;
		}

		/**
		 * 图集url
		 */
		private String url;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}

	@Override
	public String toString() {
		// Builds a single line for logging: null strings print as "null", pics uses the list's own
		// toString, and isHide is not part of the output.
		return "CaseDetailsEntitys [allCost=" + allCost + ", caseId=" + caseId
				+ ", caseTitle=" + caseTitle + ""
				+ casePic + ", casePrice=" + casePrice + ", collectionNum="
				+ collectionNum + ", community=" + community
				+ ", communityTwo=" + communityTwo + ", dcorationArea="
				+ dcorationArea + ", description=" + description
				+ ", designerId=" + designerId + ", designerName="
				+ designerName + ", designerUrl=" + designerUrl
				+ ", designStyleId=" + designStyleId + ", designStyleName="
				+ designStyleName + ", isCollection=" + isCollection
				+ ", isPraise=" + isPraise + ", pics=" + pics + ", praiseNum="
				+ praiseNum + ", projectManagerUrl=" + projectManagerUrl
				+ ", projectManagerName=" + projectManagerName + ", shareNum="
				+ shareNum + ", sixEightEightId=" + sixEightEightId
				+ ", sixeighteightUrl=" + sixeighteightUrl + ", spaceId="
				+ spaceId + ", spaceName=" + spaceName + ", teamId=" + teamId
				+ ", type=" + type + ", verifyStatus=" + verifyStatus
				+ ", verifyFailuReason=" + verifyFailuReason + "]";
	}

}
