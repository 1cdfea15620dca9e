/*
 * Shows logistics records as a vertical timeline, one row per record in list order. The first row
 * is highlighted in yellow with a yellow dot. Connector lines and spacers are hidden at the ends,
 * so the line runs only between dots. Tapping the phone text asks for confirmation in a dialog; on
 * confirm it opens the dialer with the record's number.
 */
package com.garsano.beenest.second.sale.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.dialog.ExitDialog;
import com.garsano.beenest.second.sale.model.EntityLogistics;

import java.util.List;

public class LogisticsAdapter extends ABaseAdapter {

	private Context mContext;
	private List<EntityLogistics> mList;
	/**
	 * Holds the latest dialog so its button listeners, built before the dialog exists, can dismiss
	 * it when tapped.
	 */
	private ExitDialog mDialog;

	public LogisticsAdapter(Context context, List<EntityLogistics> list) {
		super(context);
		mContext = context;
		mList = list;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_logistics;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
		View view_top = holder.obtainView(convertView, R.id.view_top);
		View view_bottom = holder.obtainView(convertView, R.id.view_bottom);
		View view_line1 = holder.obtainView(convertView, R.id.view_line1);
		ImageView iv_dote = holder.obtainView(convertView, R.id.iv_dote);
		View view_line2 = holder.obtainView(convertView, R.id.view_line2);
		TextView tv_info = holder.obtainView(convertView, R.id.tv_info);
		TextView tv_phone = holder.obtainView(convertView, R.id.tv_phone);
		TextView tv_time = holder.obtainView(convertView, R.id.tv_time);


		// 选中
		tv_info.setTextColor(position == 0 ? mContext.getResources().getColor(R.color.yellow) : mContext.getResources().getColor(R.color.gray_999));
		tv_phone.setTextColor(position == 0 ? mContext.getResources().getColor(R.color.yellow) : mContext.getResources().getColor(R.color.gray_999));
		tv_time.setTextColor(position == 0 ? mContext.getResources().getColor(R.color.yellow) : mContext.getResources().getColor(R.color.gray_999));
		iv_dote.setImageResource(position == 0 ? R.mipmap.ic_point_yellow : R.mipmap.ic_point);
		view_line1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_ccc));
		view_line2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_ccc));

		// The top spacer shows only above the first row. The upper connector is hidden on the
		// first row, and the lower connector and bottom view on the last; with a single record
		// both connectors are hidden.
		view_top.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		view_line1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		view_line2.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		view_bottom.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

		// 填充数据
		final EntityLogistics item = mList.get(position);

		tv_info.setText(item.getContent());
		// The phone text is hidden when there is no mobile number. Otherwise an optional sender
		// label goes in front of a tel: link built from the number.
		tv_phone.setVisibility(StringUtils.isEmpty(item.getMobile()) ? View.GONE : View.VISIBLE);
		String tip = "";
		if (!StringUtils.isEmpty(item.getSender())) {
			tip += "配送人:" + item.getSender() +"    ";
		}
		tv_phone.setText(Html.fromHtml(tip + "<a href=\"tel:" + item.getMobile() + "\">" + item.getMobile() + "</a>"));

		// createdTime is turned into a Long with Long.valueOf, then formatted by
		// StringUtils.long2Date3.
		tv_time.setText(StringUtils.long2Date3(Long.valueOf(item.getCreatedTime())));

		tv_phone.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				// Without a number the tap does nothing and no dialog is built.
				if (StringUtils.isEmpty(item.getMobile()))
					return;

				View.OnClickListener listenerCancel = new NoDoubleClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				};

				View.OnClickListener listenerConfir = new NoDoubleClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						Intent intent = new Intent();
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still places the call.
						intent.setAction(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + item.getMobile()));
						mContext.startActivity(intent);
					}
				};
				// The context is cast to Activity here, so this adapter must be built with an
				// Activity.
				mDialog = BdDialogUtil.GeneralDialog((Activity) mContext, listenerCancel,
						listenerConfir, "取消", "立即拨打",
						"是否拨打电话" + item.getMobile() + "？", "", "",
						false);
			}
		});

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
