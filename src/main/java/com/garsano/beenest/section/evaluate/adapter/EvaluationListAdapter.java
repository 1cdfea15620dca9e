/*
 * Binds evaluation entries to see_all_evaluate_item rows through the base adapter's view-holder
 * lookup. Each row shows the avatar, name, time, star rating and text, then rebuilds a strip of
 * photo views from the entry's comma-separated picture ids. The adapter keeps the list it was
 * given, so changes to that list show once the adapter is notified.
 */
package com.garsano.beenest.section.evaluate.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.section.evaluate.entity.SeeAllEvaluateEntity;

import java.util.List;

/**
 * Evaluations of a designer: who, when, the stars, the text and the photos.
 */
public class EvaluationListAdapter extends ABaseAdapter {

	/**
	 * Held by reference, not copied; positions index straight into it.
	 */
	private final List<SeeAllEvaluateEntity.EvaluationList> evaluations;

	public EvaluationListAdapter(Activity activity, List<SeeAllEvaluateEntity.EvaluationList> evaluations) {
		super(activity);
		this.evaluations = evaluations;
	}

	@Override
	public int getCount() {
		return evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.see_all_evaluate_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		// The star value arrives as text and goes through Float.parseFloat, so a null or
		// non-numeric value throws while the row is bound.
		SeeAllEvaluateEntity.EvaluationList e = evaluations.get(position);
		ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.getImageUrl(e.getAvatarUrl(), 0),
				holder.obtainView(convertView, R.id.head));
		((TextView) holder.obtainView(convertView, R.id.name)).setText(e.getAccountName());
		((TextView) holder.obtainView(convertView, R.id.time)).setText(e.getEvaluationTime());
		((RatingBar) holder.obtainView(convertView, R.id.ratingbar)).setRating(Float.parseFloat(e.getAllStarNo()));
		((TextView) holder.obtainView(convertView, R.id.content)).setText(e.getContent());
		LinearLayout images = holder.obtainView(convertView, R.id.imgs);
		// Cleared first because a recycled row still holds the previous entry's photos.
		images.removeAllViews();
		// A null picture string becomes empty; splitting it gives one empty piece, which is
		// skipped, so no photos are added. For "a,,b" the pieces a, "" and b add two images.
		for (String id : (e.getCommentPics() == null ? "" : e.getCommentPics()).split(",")) {
			if (!id.isEmpty()) {
				ImageView image = new ImageView(mContext);
				// Each photo is 150 by 150 raw pixels, with no scaling by screen density.
				image.setLayoutParams(new ViewGroup.LayoutParams(150, 150));
				ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(id, 0), image);
				images.addView(image);
			}
		}
		return convertView;
	}
}
