/*
 * Binds recommended designers into the select row layout with avatar, name, years at work and
 * area, and tracks a single choice by designer id. Tapping any row's checkbox stores that
 * designer's id and redraws all rows. Every box is then checked again against the new id, so only
 * the match stays ticked. The host reads the pick through getSelectedId.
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
import com.garsano.beenest.section.order.model.SelectDesignerModel;

import java.util.List;

/**
 * The recommended designers, one of which the owner ticks (0 while none is).
 */
public class DesignerAdapter extends ABaseAdapter {

	/**
	 * The same list object the host fills; the adapter does not copy it, so notifyDataSetChanged
	 * after host changes is enough.
	 */
	private final List<SelectDesignerModel> designers;
	/**
	 * Starts at 0, meaning none is ticked, and holds the ticked designer's id rather than its
	 * position.
	 */
	private int selectedId;

	public DesignerAdapter(Activity activity, List<SelectDesignerModel> designers) {
		super(activity);
		this.designers = designers;
	}

	public int getSelectedId() {
		return selectedId;
	}

	@Override
	public int getCount() {
		return designers.size();
	}

	@Override
	public Object getItem(int position) {
		return designers.get(position);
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
		final SelectDesignerModel designer = designers.get(position);
		ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.getImageUrl(designer.getIcon(), 0),
				holder.obtainView(convertView, R.id.iv_row_image));
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(designer.getName());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(
				"从业" + designer.getWorkingLife() + "年  " + designer.getArea());
		CheckBox select = holder.obtainView(convertView, R.id.cb_row_select);
		// Set on every bind because row views are recycled; the check state comes only from
		// selectedId.
		select.setChecked(designer.getDesignerId() == selectedId);
		// A new listener on each bind captures this row's designer, so a recycled row acts for the
		// designer it now shows.
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getDesignerId is narrowed to int, so an id outside int range would be stored
				// changed.
				selectedId = (int) designer.getDesignerId();
				// Redraws so the previously ticked box is cleared. A second tap on the ticked box
				// cannot clear it, because the same id is stored and the redraw ticks it again.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
