/*
 * Holds the team and its cases as parsed from the team detail reply.
 */
package com.garsano.beenest.section.decorationTeam.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.garsano.beenest.section.cases.entity.CaseListEntity;
import com.garsano.beenest.section.evaluate.entity.TeamInfoEntity;

import java.util.List;

/**
 * A project manager's team and its cases, as the team page shows them.
 */
public class DecorationInfoEntity {

	private TeamInfoEntity team;
	private List<CaseListEntity> cases;

	public TeamInfoEntity getTeam() {
		return team;
	}

	public void setTeam(TeamInfoEntity team) {
		this.team = team;
	}

	public List<CaseListEntity> getCases() {
		return cases;
	}

	/**
	 * fastjson also fills this from a key named casesList, so a reply that uses either cases or
	 * casesList sets the list.
	 */
	@JSONField(alternateNames = {"casesList"})
	public void setCases(List<CaseListEntity> cases) {
		this.cases = cases;
	}
}
