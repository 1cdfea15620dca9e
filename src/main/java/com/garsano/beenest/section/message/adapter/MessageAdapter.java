/*
 * Binds MessageModel rows into the shared section row layout for the message screen. The image
 * slot is hidden, the title is colored by read state, and the description stacks the formatted
 * send time over the message text. setData swaps the list reference and redraws.
 */
package com.garsano.beenest.section.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.section.message.model.MessageModel;

import java.util.List;

/**
 * Messages: title (orange while unread), time and text.
 */
public class MessageAdapter extends ABaseAdapter {

	private List<MessageModel> messages;

	public MessageAdapter(Activity activity, List<MessageModel> messages) {
		super(activity);
		this.messages = messages;
	}

	/**
	 * Replaces the held list reference and calls notifyDataSetChanged. Passing the instance
	 * already held only redraws.
	 */
	public void setData(List<MessageModel> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reads the held list directly, so the constructor and setData need a non-null list.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not message ids, so they change when rows shift.
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_section_row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		MessageModel message = messages.get(position);
		// The shared row layout has an image slot that message rows do not use.
		holder.obtainView(convertView, R.id.iv_row_image).setVisibility(View.GONE);
		TextView title = holder.obtainView(convertView, R.id.tv_row_title);
		title.setText(message.getTitle());
		// An isRead of 0 gets the common text color; any other value gets orange.
		title.setTextColor(mContext.getResources().getColor(message.getIsRead() == 0 ? R.color.common_txt_color : R.color.orange));
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(
				StringUtils.transformTime(message.getSendTime()) + "\n" + message.getContent());
		return convertView;
	}
}
