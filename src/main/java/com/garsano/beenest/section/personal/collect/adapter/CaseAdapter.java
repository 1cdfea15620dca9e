/*
 * Binds each collected case's picture, name and maker to a row; the maker is the designer when one
 * is set, otherwise the project manager. Each row keeps its position as a tag, and the adapter
 * itself is the click listener. A tap looks the case up again and starts CaseDetailsActivity for a
 * result, with that position as the request code. The context must be an Activity for the cast in
 * onClick.
 */
package com.garsano.beenest.section.personal.collect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.section.cases.CaseDetailsActivity;
import com.garsano.beenest.section.personal.collect.model.CaseModel;

import java.util.List;

/**
 * Collected cases: picture, name and who made it; a tap opens the case (its list position is the request code).
 */
public class CaseAdapter extends ABaseAdapter implements View.OnClickListener {

	/**
	 * Not final: updateData swaps in a new list, and clicks read whichever list is current.
	 */
	private List<CaseModel> cases;

	public CaseAdapter(Context context, List<CaseModel> cases) {
		super(context);
		this.cases = cases;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show after the next redraw.
	 */
	public void updateData(List<CaseModel> cases) {
		this.cases = cases;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cases.size();
	}

	@Override
	public Object getItem(int position) {
		return cases.get(position);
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
		CaseModel item = cases.get(position);
		ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(item.getCasePic(), 0),
				(ImageView) holder.obtainView(convertView, R.id.iv_row_image));
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(item.getCaseName());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(item.getDesignerName() != null
				? item.getDesignerName() : item.getProjectManagerName());
		// The key is a view id because a keyed setTag needs a resource id. The position is
		// refreshed on every bind because rows are recycled.
		convertView.setTag(R.id.tv_row_title, position);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Reads back the position tagged in getView, for example 4 for the fifth row.
		int position = (Integer) v.getTag(R.id.tv_row_title);
		Intent intent = new Intent(mContext, CaseDetailsActivity.class);
		// The position is also the request code, so the result tells which row the case came from.
		intent.putExtra("casiId", cases.get(position).getCaseId());
		((Activity) mContext).startActivityForResult(intent, position);
	}
}
