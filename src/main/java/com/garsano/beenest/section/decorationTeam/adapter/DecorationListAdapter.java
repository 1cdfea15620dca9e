/*
 * Binds project manager teams into the shared row layout: the avatar comes from the manager's
 * picture, the title is the manager's name, and the second line holds the address and years of
 * work.
 */
package com.garsano.beenest.section.decorationTeam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.section.decorationTeam.entity.DecorationListEntity;

import java.util.List;

/**
 * Project managers: picture, name, address and years at work.
 */
public class DecorationListAdapter extends ABaseAdapter {

	/**
	 * Kept as passed and read on every getView call, so it must not be null.
	 */
	private final List<DecorationListEntity> teams;

	public DecorationListAdapter(Context context, List<DecorationListEntity> teams) {
		super(context);
		this.teams = teams;
	}

	@Override
	public int getCount() {
		return teams.size();
	}

	@Override
	public Object getItem(int position) {
		return teams.get(position);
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
		DecorationListEntity item = teams.get(position);
		// The second line is the address, two spaces, the work age and the year character: address
		// A with work age 8 gives "A  8年". Java concatenation prints a null part as the word null.
		ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(item.getProjectManagerUrl(), 0),
				(ImageView) holder.obtainView(convertView, R.id.iv_row_image), true);
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(item.getProjectManagerName());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(item.getAddress() + "  " + item.getWorkAge() + "年");
		return convertView;
	}
}
