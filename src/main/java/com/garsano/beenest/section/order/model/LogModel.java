/*
 * Plain holder for a stage's construction-log response, filled through setters and read through
 * getters. WorkLogHead carries the day count and the newest log. That log has the same
 * LogListModel shape as each entry of logList, and each log's pictures are Pics rows holding one
 * picUrl. No field is checked or defaulted, so a missing part stays null, or 0 for the numbers.
 */
package com.garsano.beenest.section.order.model;

import java.util.List;

/**
 * Construction logs of an order's stage: the head (days at work, the newest log) and a page of logs.
 */
public class LogModel {

	private WorkLogHead workLogHead;
	private List<LogListModel> logList;

	public WorkLogHead getWorkLogHead() {
		return workLogHead;
	}

	public void setWorkLogHead(WorkLogHead workLogHead) {
		this.workLogHead = workLogHead;
	}

	public List<LogListModel> getLogList() {
		return logList;
	}

	public void setLogList(List<LogListModel> logList) {
		this.logList = logList;
	}

	/** One log: its node, time, worker, text and pictures. */
	public static class LogListModel {
		private String title;
		/**
		 * Kept as a plain long number; nothing here converts or formats it.
		 */
		private long time;
		private String worker;
		private String description;
		/**
		 * Each picture is a wrapper object, so its address is read with getPicUrl.
		 */
		private List<Pics> pics;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public String getWorker() {
			return worker;
		}

		public void setWorker(String worker) {
			this.worker = worker;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public List<Pics> getPics() {
			return pics;
		}

		public void setPics(List<Pics> pics) {
			this.pics = pics;
		}

		public static class Pics {
			private String picUrl;

			public String getPicUrl() {
				return picUrl;
			}

			public void setPicUrl(String picUrl) {
				this.picUrl = picUrl;
			}
		}
	}

	public static class WorkLogHead {
		/**
		 * 0 when the response leaves it out.
		 */
		private int newDayNumber;
		/**
		 * Shares LogListModel with the logList entries, so it has the same title, time, worker,
		 * text and pictures.
		 */
		private LogListModel newWorkLog;

		public int getNewDayNumber() {
			return newDayNumber;
		}

		public void setNewDayNumber(int newDayNumber) {
			this.newDayNumber = newDayNumber;
		}

		public LogListModel getNewWorkLog() {
			return newWorkLog;
		}

		public void setNewWorkLog(LogListModel newWorkLog) {
			this.newWorkLog = newWorkLog;
		}
	}
}
