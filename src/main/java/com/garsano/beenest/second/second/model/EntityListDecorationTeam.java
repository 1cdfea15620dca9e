/*
 * Response model for one page of decoration teams, shaped like the other page models here but with
 * its own field names in Content.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

/**
 * EntityBase result holding one page of project-manager teams; pageNumber is the page count.
 */
public class EntityListDecorationTeam extends EntityBase {

	/**
	 * Stays null until setContent is called or a parser fills it, so callers must check it first.
	 */
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public static class Content implements Serializable {

		private int pageNumber;
		/**
		 * The rows sit under teamList rather than pageData, so data mapped by field name must use
		 * this key.
		 */
		private List<EntityDecorationTeam> teamList;

		public int getPageNumber() {
			return pageNumber;
		}

		public void setPageNumber(int pageNumber) {
			this.pageNumber = pageNumber;
		}

		public List<EntityDecorationTeam> getTeamList() {
			return teamList;
		}

		public void setTeamList(List<EntityDecorationTeam> teamList) {
			this.teamList = teamList;
		}
	}
}
