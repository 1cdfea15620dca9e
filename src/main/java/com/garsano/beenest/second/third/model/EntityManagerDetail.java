/*
 * Holds a team leader's detail page as content: a Content object with the team's
 * EntityDecorationTeam data, a page number and the list of EntityCase_Manager cases. All three
 * come back as stored.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.base.EntityBase;

import java.io.Serializable;
import java.util.List;

/**
 * 班长详情 实体类
 * 
 */
public class EntityManagerDetail extends EntityBase {
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * A non-static inner class, so each Content instance keeps a reference to an enclosing
	 * EntityManagerDetail and is created through one.
	 */
	public class Content implements Serializable {
		private EntityDecorationTeam team; // 团队基本信息
		private int pageNumber; // 页码
		/**
		 * Not initialised, so getCasesList returns null until set.
		 */
		private List<EntityCase_Manager> casesList; // 案例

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
