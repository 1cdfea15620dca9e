/*
 * Wraps a response whose payload, the inner Content, gathers several pieces of data: requirement
 * counts, device, 3D and case lists, categories, a working-project list, activity banners, the
 * current city, a telephone, a package object, the user's project and a switch value. Content is a
 * non-static inner class, so each instance belongs to an EntityFirst and is built as outer.new
 * Content(). Apart from getTelephone, every Content getter returns its field as stored, so lists
 * and Integer values are null until set.
 */
package com.garsano.beenest.second.first.model;

import com.evmevex.qysdk.model.EntityQyListItem;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class EntityFirst extends EntityBase {
	/**
	 * Stays null until setContent runs, so callers must check it before reading any Content field.
	 */
	private Content content;
	
	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public class Content implements Serializable {
		/**
		 * requirmentCount and workRequirementCount are separate counts with their own accessors,
		 * and the spelling of requirmentCount carries into getRequirmentCount and
		 * setRequirmentCount.
		 */
		private Integer requirmentCount; // 需求单
		private List<EntityQyListItem> deviceList; //看房列表
		private List<Entity3DItem> m3dRealList; //看房列表3D
		private Integer allViewTimes; //总浏览次数
		private String cityName;//当前定位城市
		private String telephone;//接线电话
		private Information_1288 package1288;
		private List<CasesList> casesList;
		private Html5UrlList html5UrlList;
		private List<EntityHomeShow> categoryList;
		private Long cityId;
		/**
		 * siteCity, cityName and cityId are independent fields; setting one does not update the
		 * others.
		 */
		private Sitecity siteCity;
		private Integer workRequirementCount;// 需求单
		private List<EntitySeeLogListItem> workingProjectList; //工地列表
		private List<Banner> activityList;
		private EntityMyproject myProject; // 我的项目
		/**
		 * Held as Integer, so comparing it to a number by unboxing throws NullPointerException
		 * when the value was never set; equals avoids that.
		 */
		private Integer isExcuse; // 1288开关

		public Integer getRequirmentCount() {
			return requirmentCount;
		}

		public List<Entity3DItem> getM3dRealList() {
			return m3dRealList;
		}

		public void setM3dRealList(List<Entity3DItem> m3dRealList) {
			this.m3dRealList = m3dRealList;
		}

		public void setRequirmentCount(Integer requirmentCount) {
			this.requirmentCount = requirmentCount;
		}

		/**
		 * List getters hand back the stored list itself, not a copy, so adding to or clearing the
		 * returned list changes this Content.
		 */
		public List<EntityQyListItem> getDeviceList() {
			return deviceList;
		}

		public void setDeviceList(List<EntityQyListItem> deviceList) {
			this.deviceList = deviceList;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public List<EntitySeeLogListItem> getWorkingProjectList() {
			return workingProjectList;
		}

		public void setWorkingProjectList(
				List<EntitySeeLogListItem> workingProjectList) {
			this.workingProjectList = workingProjectList;
		}

		public Sitecity getSiteCity() {
			return siteCity;
		}

		public void setSiteCity(Sitecity siteCity) {
			this.siteCity = siteCity;
		}

		public Long getCityId() {
			return cityId;
		}

		public void setCityId(Long cityId) {
			this.cityId = cityId;
		}

		public List<EntityHomeShow> getCategoryList() {
			return categoryList;
		}

		public void setCategoryList(List<EntityHomeShow> categoryList) {
			this.categoryList = categoryList;
		}

		public Html5UrlList getHtml5UrlList() {
			return html5UrlList;
		}

		public void setHtml5UrlList(Html5UrlList html5UrlList) {
			this.html5UrlList = html5UrlList;
		}

		public List<CasesList> getCasesList() {
			return casesList;
		}

		public void setCasesList(List<CasesList> casesList) {
			this.casesList = casesList;
		}

		public Information_1288 getPackage1288() {
			return package1288;
		}

		public void setPackage1288(Information_1288 package1288) {
			this.package1288 = package1288;
		}

		/**
		 * The only Content getter that returns "" when StringUtils.isEmpty reports the field
		 * empty.
		 */
		public String getTelephone() {
			return StringUtils.isEmpty(telephone) ? "" : telephone;
		}
		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}
		public Integer getAllViewTimes() {
			return allViewTimes;
		}

		public void setAllViewTimes(Integer allViewTimes) {
			this.allViewTimes = allViewTimes;
		}

		public Integer getWorkRequirementCount() {
			return workRequirementCount;
		}

		public void setWorkRequirementCount(Integer workRequirementCount) {
			this.workRequirementCount = workRequirementCount;
		}

		public List<Banner> getActivityList() {
			return activityList;
		}

		public void setActivityList(List<Banner> activityList) {
			this.activityList = activityList;
		}
		public Integer getIsExcuse() {
			return isExcuse;
		}
		public void setIsExcuse(Integer isExcuse) {
			this.isExcuse = isExcuse;
		}
		public EntityMyproject getMyProject() {
			return myProject;
		}
		public void setMyProject(EntityMyproject myProject) {
			this.myProject = myProject;
		}
	}
}
