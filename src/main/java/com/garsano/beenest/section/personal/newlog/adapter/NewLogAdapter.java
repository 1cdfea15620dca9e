/*
 * Renders each construction log as one item_section_row: an optional first picture, the title,
 * then time, worker and description. The adapter holds the list reference it is given, and setData
 * swaps that reference and redraws. Row views are obtained through the base class's
 * holder.obtainView.
 */
package com.garsano.beenest.section.personal.newlog.adapter;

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
import com.garsano.beenest.section.order.model.LogModel;

import java.util.List;

/**
 * Construction logs: the first picture, the node, and the time, worker and text of the log.
 */
public class NewLogAdapter extends ABaseAdapter {

	private List<LogModel.LogListModel> logs;

	public NewLogAdapter(Activity activity, List<LogModel.LogListModel> logs) {
		super(activity);
		this.logs = logs;
	}

	/**
	 * The list is kept by reference, so changes the caller makes to it appear after the next
	 * notifyDataSetChanged.
	 */
	public void setData(List<LogModel.LogListModel> logs) {
		this.logs = logs;
		notifyDataSetChanged();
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
		// The row id is the position itself, so ids do not follow a log when the data changes.
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_section_row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		LogModel.LogListModel log = logs.get(position);
		ImageView picture = holder.obtainView(convertView, R.id.iv_row_image);
		// A null or empty pictures list hides the image. Rows are reused, so the view is set to
		// GONE explicitly; otherwise a recycled row would keep the previous log's picture.
		boolean hasPicture = log.getPics() != null && !log.getPics().isEmpty();
		picture.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
		if (hasPicture) {
			// Only the first picture is shown; its stored URL is turned into a full address by
			// ApiConfig.getImageUrl.
			ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(log.getPics().get(0).getPicUrl(), 0), picture);
		}
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(log.getTitle());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(StringUtils.long2Date3(log.getTime())
				+ "  " + log.getWorker() + "\n" + log.getDescription());
		return convertView;
	}
}
