/*
 * Shows a team's cases with the plain CaseListAdapter row. A null team or a null case list becomes
 * an empty list, so the page simply shows no rows.
 */
package com.garsano.beenest.section.decorationTeam.adapter;

import android.app.Activity;

import com.garsano.beenest.section.cases.adapter.CaseListAdapter;
import com.garsano.beenest.section.cases.entity.CaseListEntity;
import com.garsano.beenest.section.decorationTeam.entity.DecorationInfoEntity;

import java.util.ArrayList;

/**
 * The cases of a project manager's page.
 */
public class DecorationInfoAdapter extends CaseListAdapter {

	public DecorationInfoAdapter(Activity activity, DecorationInfoEntity team) {
		super(activity, team == null || team.getCases() == null ? new ArrayList<CaseListEntity>() : team.getCases());
	}
}
