package com.garsano.beenest.section.personal.newlog.model;

import com.garsano.beenest.section.order.model.LogModel;

import java.util.List;

/**
 * One stage of the user's construction logs: the project (info) and a page of its logs.
 */
public class NewLogModel {

	/**
	 * fastjson fills these fields through the setters, so the names must match the answer's keys.
	 */
	private Info info;
	/**
	 * This holds one page only. The callback adds it to the stage's list.
	 */
	private List<LogModel.LogListModel> logs;
	/**
	 * This is the number of pages in all. Pull-load stays on while the page index is below it.
	 */
	private int pageCount;

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public List<LogModel.LogListModel> getLogs() {
		return logs;
	}

	public void setLogs(List<LogModel.LogListModel> logs) {
		this.logs = logs;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/** The project: where it is, its size and space, its picture and how far it is (stage 1 to 5). */
	public static class Info {
		private String cityName;
		private String villageName;
		private double houseArea;
		private String spaceName;
		private String cover;
		private int stage;

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getVillageName() {
			return villageName;
		}

		public void setVillageName(String villageName) {
			this.villageName = villageName;
		}

		public double getHouseArea() {
			return houseArea;
		}

		public void setHouseArea(double houseArea) {
			this.houseArea = houseArea;
		}

		public String getSpaceName() {
			return spaceName;
		}

		public void setSpaceName(String spaceName) {
			this.spaceName = spaceName;
		}

		public String getCover() {
			return cover;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public int getStage() {
			return stage;
		}

		public void setStage(int stage) {
			this.stage = stage;
		}
	}
}
