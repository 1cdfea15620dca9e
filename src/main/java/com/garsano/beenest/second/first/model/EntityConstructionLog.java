/*
 * Holds one site's construction log. content keeps the site's city, zone, house area and image,
 * plus a LogList that carries one page of EntityPageData entries with an int pageCount.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

/**
 * 一个工地的施工日志：工地信息和某一阶段的日志（分页）
 */
public class EntityConstructionLog extends EntityBase {
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Content is non-static, so it needs an enclosing EntityConstructionLog, while LogList below
	 * is static and can be created on its own.
	 */
	public class Content implements Serializable {
		private String cityName;
		private String zone;
		/**
		 * houseArea is a String here, so any numeric use needs parsing by the caller.
		 */
		private String houseArea;
		private String projectImg;
		private LogList logList;

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getZone() {
			return zone;
		}

		public void setZone(String zone) {
			this.zone = zone;
		}

		public String getHouseArea() {
			return houseArea;
		}

		public void setHouseArea(String houseArea) {
			this.houseArea = houseArea;
		}

		public String getProjectImg() {
			return projectImg;
		}

		public void setProjectImg(String projectImg) {
			this.projectImg = projectImg;
		}

		public LogList getLogList() {
			return logList;
		}

		public void setLogList(LogList logList) {
			this.logList = logList;
		}
	}

	/**
	 * Static nested class, so new EntityConstructionLog.LogList() works without an outer instance;
	 * pageCount reads 0 until set.
	 */
	public static class LogList implements Serializable {
		private int pageCount;
		private List<EntityPageData> pageData;

		public int getPageCount() {
			return pageCount;
		}

		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}

		public List<EntityPageData> getPageData() {
			return pageData;
		}

		public void setPageData(List<EntityPageData> pageData) {
			this.pageData = pageData;
		}
	}
}
