/*
 * Case rows whose second line is the design style, then two spaces, then the designer's name;
 * everything else comes from CaseListAdapter.
 */
package com.garsano.beenest.section.cases.adapter;

import android.content.Context;

import com.garsano.beenest.section.cases.entity.CaseListEntity;

import java.util.List;

/**
 * Cases with their style and designer.
 */
public class DesignerCaseListAdapter extends CaseListAdapter {

	public DesignerCaseListAdapter(Context context, List<CaseListEntity> cases) {
		super(context, cases);
	}

	@Override
	protected String describe(CaseListEntity item) {
		return item.getDesignStyleName() + "  " + item.getDesignerName();
	}
}
