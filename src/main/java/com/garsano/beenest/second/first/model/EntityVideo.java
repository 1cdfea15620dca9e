/*
 * Wraps a response whose inner Content holds a leading Video, a page of further Video entries and
 * the page number.
 */
package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

public class EntityVideo extends EntityBase {
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Content is a non-static inner class, so it is constructed through an EntityVideo instance;
	 * its getters return fields as stored, including null lists.
	 */
	public class Content implements Serializable {
		private Video headRequirement;
		private Integer pageNumber;
		private List<Video> requirementList;

		public Integer getPageNumber() {
			return pageNumber;
		}

		public void setPageNumber(Integer pageNumber) {
			this.pageNumber = pageNumber;
		}

		public Video getHeadRequirement() {
			return headRequirement;
		}

		public void setHeadRequirement(Video headRequirement) {
			this.headRequirement = headRequirement;
		}

		public List<Video> getRequirementList() {
			return requirementList;
		}

		public void setRequirementList(List<Video> requirementList) {
			this.requirementList = requirementList;
		}
	}
}
