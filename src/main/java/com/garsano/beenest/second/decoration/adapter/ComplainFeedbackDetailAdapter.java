/*
 * Binds the processing records of one complaint as a vertical timeline: each row has a dot with a
 * connector segment above and below it, plus a title, content, handler name, time and status
 * label. A row's styling depends only on its position: the first row is drawn as the current step,
 * and the line is trimmed at the first and last rows. Rows have no click handling.
 */
package com.garsano.beenest.second.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.dialog.ExitDialog;
import com.garsano.beenest.second.decoration.model.EntityComplainFeedbackDetailItem;

import java.util.List;

/** 投诉反馈Adpter */
public class ComplainFeedbackDetailAdapter extends ABaseAdapter {
	private List<EntityComplainFeedbackDetailItem> mList;
	private Context mContext;
	private ExitDialog mDialog;

	public ComplainFeedbackDetailAdapter(Context context, List<EntityComplainFeedbackDetailItem> list) {
		super(context);
		mContext = context;
		mList = list;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_complain_feedback_detail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		
		View view_top = holder.obtainView(convertView, R.id.view_top);
		View view_bottom = holder.obtainView(convertView, R.id.view_bottom);
		View view_line1 = holder.obtainView(convertView, R.id.view_line1);
		ImageView iv_dote = holder.obtainView(convertView, R.id.iv_dote);
		View view_line2 = holder.obtainView(convertView, R.id.view_line2);
		TextView tv_status = holder.obtainView(convertView, R.id.tv_status);
		TextView tv_title = holder.obtainView(convertView, R.id.tv_title);
		TextView tv_content = holder.obtainView(convertView, R.id.tv_content);
		TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
		TextView tv_time = holder.obtainView(convertView, R.id.tv_time);
		
		// Position 0 gets red text, a red outline and a red dot while every later row is gray, so
		// whichever record sits first in the list is the one highlighted.
		tv_status.setTextColor(position == 0 ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.gray_999));
		tv_status.setBackgroundResource(position == 0 ? R.drawable.shape_red_empty_2dp : R.drawable.shape_gray_empty_2dp);
		iv_dote.setImageResource(position == 0 ? R.mipmap.ic_point_red : R.mipmap.ic_point);
		view_line1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_ccc));
		view_line2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_ccc));
		// With 3 records, row 0 shows view_top and hides the segment above its dot, row 2 hides
		// the segment below its dot and view_bottom, and row 1 shows both, so the segments join
		// into one line from the first dot to the last. With a single record both segments are
		// hidden.
		view_top.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		// INVISIBLE rather than GONE keeps each hidden segment's space, so the dots stay aligned
		// from row to row.
		view_line1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		view_line2.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		view_bottom.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		
		final EntityComplainFeedbackDetailItem item = mList.get(position);
		tv_content.setText(item.getItemContent());
		tv_title.setText(item.getItemName());
		tv_name.setText(item.getExecuteUserName());
		// Shows the execution time when present and falls back to the creation time when
		// getExecuteData is null.
		tv_time.setText(StringUtils.long2String(item.getExecuteData() == null ? item.getCreateDate() : item.getExecuteData()));
		// The status text comes straight from the record; only its color and outline depend on
		// position.
		tv_status.setText(item.getComplainStatusName());
		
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
