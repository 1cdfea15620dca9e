/*
 * Holds a single list with no paging fields and no EntityBase fields.
 */
package com.garsano.beenest.second.second.model;

import java.io.Serializable;
import java.util.List;

/**
 * The case pictures of a team.
 */
public class EntityListDecorationTeamCase implements Serializable {

	/**
	 * Null until set, and may be empty when a team has no case pictures.
	 */
	private List<EntityDecorationTeamCase> attachmentList;

	public List<EntityDecorationTeamCase> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<EntityDecorationTeamCase> attachmentList) {
		this.attachmentList = attachmentList;
	}
}
