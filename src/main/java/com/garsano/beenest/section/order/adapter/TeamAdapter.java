/*
 * Lists the recommended project managers with avatar, name and a line of work years, signed orders
 * and address, and tracks one selection. A row's check box is checked only when that team's id
 * equals selectedId. A tap stores the tapped team's id and redraws the list, so the previously
 * ticked row unchecks. The screen reads the choice through getSelectedId.
 */
package com.garsano.beenest.section.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.section.decorationTeam.entity.DecorationListEntity;

import java.util.List;

/**
 * The recommended project managers, one of which the owner ticks (0 while none is).
 */
public class TeamAdapter extends ABaseAdapter {

	private final List<DecorationListEntity> teams;
	private int selectedId;

	public TeamAdapter(Activity activity, List<DecorationListEntity> teams) {
		super(activity);
		this.teams = teams;
	}

	public int getSelectedId() {
		return selectedId;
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
		return R.layout.item_select_row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		final DecorationListEntity team = teams.get(position);
		ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.getImageUrl(team.getProjectManagerUrl(), 0),
				holder.obtainView(convertView, R.id.iv_row_image));
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(team.getProjectManagerName());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(
				"从业" + team.getWorkAge() + "年  签单" + team.getSlipNum() + "  " + team.getAddress());
		CheckBox select = holder.obtainView(convertView, R.id.cb_row_select);
		// Set on every bind, because a recycled row would otherwise keep the check state of the
		// team it showed before.
		select.setChecked(team.getId() == selectedId);
		// A new listener on each bind captures this row's team and replaces the listener left on a
		// recycled view.
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedId = (int) team.getId();
				// Redraws all rows so the tick moves: ticking row 2 after row 0 leaves only row 2
				// checked.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
