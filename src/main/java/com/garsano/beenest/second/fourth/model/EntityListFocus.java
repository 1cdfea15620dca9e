/*
 * Response model for FourthApi.postListFocus: content wraps one page of followed entries and the
 * page number it belongs to.
 */
package com.garsano.beenest.second.fourth.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

public class EntityListFocus extends EntityBase {

	private Data content;

	public Data getContent() {
		return content;
	}
	public void setContent(Data content) {
		this.content = content;
	}
	
	/**
	 * Non-static inner class, so each Data instance is tied to an enclosing EntityListFocus.
	 */
	public class Data implements Serializable {

		private List<EntityFocus> concernList;
		private int pageNumber;

		public int getPageNumber() {
			return pageNumber;
		}
		public void setPageNumber(int pageNumber) {
			this.pageNumber = pageNumber;
		}
		public List<EntityFocus> getConcernList() {
			return concernList;
		}
		public void setConcernList(List<EntityFocus> concernList) {
			this.concernList = concernList;
		}
		
		
	}
	
}
