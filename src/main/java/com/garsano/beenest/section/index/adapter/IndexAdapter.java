/*
 * Lists the strategy entries of an IndexEntity in item_section_row rows. Each row's position is
 * stored as a view tag, so one shared click handler can find the entry and start
 * DecorationStrategy for a result. The entity is held by reference, so a change such as setConcer
 * on an entry shows on the next redraw.
 */
package com.garsano.beenest.section.index.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.section.index.entity.IndexEntity;
import com.garsano.beenest.section.knowledge.DecorationStrategy;

/**
 * The home page's strategies: picture, title and summary; a tap opens the strategy (request code 31, whose
 * answer gives back its position and collect state).
 */
public class IndexAdapter extends ABaseAdapter implements View.OnClickListener {

	private final IndexEntity index;

	public IndexAdapter(Activity activity, IndexEntity index) {
		super(activity);
		this.index = index;
	}

	@Override
	public int getCount() {
		// A null entity or a null list counts as zero rows, so the adapter can be built before
		// data arrives; getItem and getView are then never called.
		return index == null || index.getStrategy() == null ? 0 : index.getStrategy().size();
	}

	@Override
	public Object getItem(int position) {
		return index.getStrategy().get(position);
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
		IndexEntity.Strategy strategy = index.getStrategy().get(position);
		// The second getImageUrl argument is 0, the same as in DecorationStrategyAdapter.
		ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(strategy.getStrategyShowImg(), 0),
				(ImageView) holder.obtainView(convertView, R.id.iv_row_image));
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(strategy.getStrategyTitle());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(strategy.getStrategyDesc());
		// The title view's id serves only as a unique tag key, and onClick reads the same key
		// back. Tagging again on every bind keeps a recycled row pointing at its current position.
		convertView.setTag(R.id.tv_row_title, position);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is unboxed to an int, so a view without this tag would throw
		// NullPointerException.
		int position = (Integer) v.getTag(R.id.tv_row_title);
		IndexEntity.Strategy strategy = index.getStrategy().get(position);
		Intent intent = new Intent(mContext, DecorationStrategy.class);
		intent.putExtra("url", strategy.getUrl());
		intent.putExtra("id", strategy.getId());
		// The entry's current concer value goes out with the position, so the returned result can
		// be matched to this entry.
		intent.putExtra("concer", strategy.getConcer());
		intent.putExtra("position", position);
		intent.putExtra("strategyTitle", strategy.getStrategyTitle());
		((Activity) mContext).startActivityForResult(intent, 31);
	}
}
