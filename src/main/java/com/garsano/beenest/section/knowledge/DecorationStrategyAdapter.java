/*
 * Binds a list of DecorationStrategyEntity items into item_section_row rows, with the same row
 * layout and image URL argument as IndexAdapter. ABaseAdapter supplies the row and the view
 * holder; this class only fills the picture, title and summary views. It sets no click handler, so
 * taps are left to the list's own item listener.
 */
package com.garsano.beenest.section.knowledge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.section.knowledge.entity.DecorationStrategyEntity;

import java.util.List;

/**
 * Strategies: picture, title and summary.
 */
public class DecorationStrategyAdapter extends ABaseAdapter {

	private final List<DecorationStrategyEntity> strategies;

	public DecorationStrategyAdapter(Activity activity, List<DecorationStrategyEntity> strategies) {
		super(activity);
		this.strategies = strategies;
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty list gives an empty view.
		return strategies.size();
	}

	@Override
	public Object getItem(int position) {
		return strategies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_section_row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		DecorationStrategyEntity item = strategies.get(position);
		ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(item.getStrategyShowImg(), 0),
				(ImageView) holder.obtainView(convertView, R.id.iv_row_image));
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(item.getStrategyTitle());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(item.getStrategyDesc());
		// convertView is returned as passed in, so ABaseAdapter must have inflated it before
		// calling this method.
		return convertView;
	}
}
