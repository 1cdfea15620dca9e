/*
 * Binds each collected strategy's picture, title and summary to a row of the shared section row
 * layout. It sets no click handling of its own, so taps reach whatever item listener the list has.
 * updateData swaps in the given list and redraws.
 */
package com.garsano.beenest.section.personal.collect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.section.personal.collect.model.KnowledgeModel;

import java.util.List;

/**
 * Collected strategies: picture, title and summary.
 */
public class KnowledgeAdapter extends ABaseAdapter {

	/**
	 * Replaced wholesale by updateData; the caller's list is held, not copied.
	 */
	private List<KnowledgeModel> strategies;

	public KnowledgeAdapter(Context context, List<KnowledgeModel> strategies) {
		super(context);
		this.strategies = strategies;
	}

	public void updateData(List<KnowledgeModel> strategies) {
		this.strategies = strategies;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return strategies.size();
	}

	@Override
	public Object getItem(int position) {
		return strategies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the row's place, not the strategy, when
		// the list changes.
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_section_row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		KnowledgeModel item = strategies.get(position);
		// The stored path goes through ApiConfig.getImageUrl with 0 before loading, the same call
		// the case and team rows use.
		ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(item.getStrategyShowImg(), 0),
				(ImageView) holder.obtainView(convertView, R.id.iv_row_image));
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(item.getStrategyTitle());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(item.getStrategyDesc());
		return convertView;
	}
}
