/*
 * Lists receipt addresses, one row each with the receiver's name, mobile number and full address,
 * plus a default label on the default address. The top spacer appears only before the first row,
 * and the bottom divider is dropped after the last.
 */
package com.garsano.beenest.second.sale.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.second.sale.model.EntityReceiptAddress;

import java.util.List;

public class ReceiptAddressListAdapter extends ABaseAdapter {

	private Activity mContext;
	private final List<EntityReceiptAddress> mList;

	public ReceiptAddressListAdapter(Context context,List<EntityReceiptAddress> mList_receipt) {
		super(context);
		// The context must be an Activity, or this cast fails with a ClassCastException.
		mContext = (Activity) context;
		mList = mList_receipt;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_receiptaddress_list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
		View view_top = holder.obtainView(convertView, R.id.view_top);
		ImageView view = holder.obtainView(convertView, R.id.iv_check);
		TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
		TextView tv_phone = holder.obtainView(convertView, R.id.tv_phone);
		TextView tv_address = holder.obtainView(convertView, R.id.tv_address);
		TextView tv_default = holder.obtainView(convertView, R.id.tv_default);
		ImageView view1 = holder.obtainView(convertView, R.id.iv_arrow);
		View view_bottom = holder.obtainView(convertView, R.id.view_bottom);
		
		
		view_top.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		view_bottom.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		
		// 填充数据
		final EntityReceiptAddress item = mList.get(position);
		
		// Null is checked first because the flag is unboxed to compare with 1; only the value 1
		// shows the default label.
		if (null != item.getIsDefaultAddress() && item.getIsDefaultAddress() == 1) {
			tv_default.setVisibility(View.VISIBLE);
		}else{
			tv_default.setVisibility(View.GONE);
		}
		
		tv_name.setText(item.getReceiverName());
		tv_phone.setText(item.getMobile());
		// The parts are joined with no separator, so province, city, zone and street address run
		// together as one string.
		tv_address.setText(item.getProvinceName()+item.getCityName()+item.getZoneName()+item.getAddress());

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
