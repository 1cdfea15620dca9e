/*
 * Binds an order's requirement logs into the shared section row layout. Each row shows the stage
 * name, then the stage time formatted by StringUtils.long2Date3 over the stage text, and the icon
 * of whoever took the stage on when there is one. The list is the host's own instance, changed in
 * place by the host.
 */
package com.garsano.beenest.section.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.section.order.model.OrderDetailModel;

import java.util.List;

/**
 * The stages an order went through: the stage, its time and text, and the icon of whoever took it on.
 */
public class OrderDetailAdapter extends ABaseAdapter {

	/**
	 * Not copied; the detail callback clears and refills this same list.
	 */
	private final List<OrderDetailModel.RequirementLogs> logs;

	public OrderDetailAdapter(Activity activity, List<OrderDetailModel.RequirementLogs> logs) {
		super(activity);
		this.logs = logs;
	}

	@Override
	public int getCount() {
		return logs.size();
	}

	@Override
	public Object getItem(int position) {
		return logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position, not a log id.
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_section_row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		OrderDetailModel.RequirementLogs log = logs.get(position);
		ImageView icon = holder.obtainView(convertView, R.id.iv_row_image);
		// An empty icon path hides the image view. The load below still runs for every row, so a
		// recycled row gets this row's url either way.
		icon.setVisibility(StringUtils.isEmpty(log.getTargetIcon()) ? View.GONE : View.VISIBLE);
		ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(log.getTargetIcon(), 0), icon);
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(log.getStageName());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(
				StringUtils.long2Date3(log.getStageTime()) + "\n" + log.getStageContent());
		return convertView;
	}
}
