/*
 * Binds pending decoration appointment requests to rows that show the creation time, a package
 * label and a review status; the rows have no click handling.
 */
package com.garsano.beenest.second.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.decoration.model.EntityProject;

import java.util.List;

/** 预约装修Adpter */
public class DecorationDemandAdapter extends ABaseAdapter {
	private List<EntityProject> mList;
	private Context mContext;

	public DecorationDemandAdapter(Context context, List<EntityProject> list) {
		super(context);
		mContext = context;
		mList = list;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_mydecoration_demand;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		
		TextView tv_title = holder.obtainView(convertView, R.id.tv_title);
		TextView tv_state1 = holder.obtainView(convertView, R.id.tv_state1);
		TextView tv_time = holder.obtainView(convertView, R.id.tv_time);
		
		final EntityProject item = mList.get(position);
		tv_time.setText(StringUtils.long2Date3(item.getCreateTime()));
		// Only type "688" gets the 688 label; every other value, null included, is shown as the
		// 1288 package.
		tv_title.setText("688".equals(item.getType()) ? "688套餐" : "1288套餐");
		// A requirement status of "0" reads as awaiting review; any other value, null included,
		// reads as review failed.
		tv_state1.setText("0".equals(item.getRequirementStatus()) ? "待审核" : "审核失败");
		
		return convertView;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
