/*
 * Turns a tap on a strategy row into a launch of the strategy detail screen. The intent carries
 * the row's url, id, collect state, title and list position, and is started for a result with
 * request code 1 so the host can hear back when the page returns.
 */
package com.garsano.beenest.section.knowledge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsano.beenest.section.knowledge.entity.DecorationStrategyEntity;

/**
 * A strategy row opens its page; the page answers its collect state for the row's place in the list.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final DecorationStrategyList host;

	ItemClickListener(DecorationStrategyList host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is cast directly, so the list's adapter must hold DecorationStrategyEntity
		// objects at every tappable position.
		DecorationStrategyEntity strategy = (DecorationStrategyEntity) parent.getItemAtPosition(position);
		Intent intent = new Intent(host, DecorationStrategy.class);
		intent.putExtra("url", strategy.getUrl());
		intent.putExtra("id", strategy.getId());
		intent.putExtra("concer", strategy.getConcer());
		// The click position counts any header rows, so the index is looked up in strategyList
		// itself. indexOf gives -1 if the entity is not in that list.
		intent.putExtra("position", host.strategyList.indexOf(strategy));
		intent.putExtra("strategyTitle", strategy.getStrategyTitle());
		host.startActivityForResult(intent, 1);
	}
}
