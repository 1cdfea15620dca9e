package com.garsano.beenest.section.personal.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsano.beenest.section.knowledge.DecorationStrategy;
import com.garsano.beenest.section.personal.collect.model.KnowledgeModel;

/**
 * Opens a collected strategy (shown as collected: concer 0); the list position is the request code, so the
 * answer can take the strategy out of the list.
 */
class KnowledgeItemClickListener implements AdapterView.OnItemClickListener {

	private final KnowledgeFragment host;

	KnowledgeItemClickListener(KnowledgeFragment host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		KnowledgeModel knowledge = (KnowledgeModel) parent.getAdapter().getItem(position);
		Intent intent = new Intent(host.getActivity(), DecorationStrategy.class);
		intent.putExtra("url", knowledge.getStrategyWebUrl());
		intent.putExtra("id", knowledge.getId());
		// concer 0 opens the strategy as already collected.
		intent.putExtra("concer", 0);
		intent.putExtra("position", position);
		intent.putExtra("strategyTitle", knowledge.getStrategyTitle());
		// Started from the activity, so the result reaches the activity. The request code is the
		// list position, which tells which strategy to take out.
		host.getActivity().startActivityForResult(intent, position);
	}
}
