/*
 * Wraps a nested Content as EntityBase content, pairing a list of EntityCase_Manager entries and a
 * page number with one EntityDecorationTeam.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

public class EntityManagerDetail extends EntityBase {

	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * This is an inner, non-static class, so each Content is tied to an enclosing
	 * EntityManagerDetail; pageNumber is a primitive that reads 0 until set.
	 */
	public class Content implements Serializable {
		private List<EntityCase_Manager> casesList;
		private int pageNumber;
		private EntityDecorationTeam team;

		public int getPageNumber() {
			return pageNumber;
		}

		public void setPageNumber(int pageNumber) {
			this.pageNumber = pageNumber;
		}

		public List<EntityCase_Manager> getCasesList() {
			return casesList;
		}

		public void setCasesList(List<EntityCase_Manager> casesList) {
			this.casesList = casesList;
		}

		public EntityDecorationTeam getTeam() {
			return team;
		}

		public void setTeam(EntityDecorationTeam team) {
			this.team = team;
		}

	}

}
