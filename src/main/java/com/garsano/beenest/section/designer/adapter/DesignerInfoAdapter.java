/*
 * Shows a designer's cases with the plain CaseListAdapter row. A null designer or a null case list
 * becomes an empty list, so no rows appear.
 */
package com.garsano.beenest.section.designer.adapter;

import android.app.Activity;

import com.garsano.beenest.section.cases.adapter.CaseListAdapter;
import com.garsano.beenest.section.cases.entity.CaseListEntity;
import com.garsano.beenest.section.designer.entity.DesignerInfoEntity;

import java.util.ArrayList;

/**
 * The cases of a designer's page.
 */
public class DesignerInfoAdapter extends CaseListAdapter {

	public DesignerInfoAdapter(Activity activity, DesignerInfoEntity designer) {
		super(activity, designer == null || designer.getCases() == null ? new ArrayList<CaseListEntity>() : designer.getCases());
	}
}
