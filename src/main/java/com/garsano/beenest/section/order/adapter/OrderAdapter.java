/*
 * Binds the owner's OrderModel rows into the shared section row layout, hiding its image and
 * showing the name, then the area in square meters and the address. A tap on a row starts
 * OrderDetailActivity for a result with the order id and MyOrderActivity.REFRESH_CODE_2, so the
 * order list screen can tell that result from others it receives.
 */
package com.garsano.beenest.section.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.section.order.MyOrderActivity;
import com.garsano.beenest.section.order.OrderDetailActivity;
import com.garsano.beenest.section.order.model.OrderModel;

import java.util.List;

/**
 * The owner's orders: name, area and address; a tap opens the order, whose changes refresh the list.
 */
public class OrderAdapter extends ABaseAdapter {

	/**
	 * Held by reference, so rows follow the host's changes once notifyDataSetChanged is called.
	 */
	private final List<OrderModel> orders;

	public OrderAdapter(Activity activity, List<OrderModel> orders) {
		super(activity);
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position, not the order id.
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_section_row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		final OrderModel order = orders.get(position);
		// The shared row layout has an image slot that order rows do not use.
		holder.obtainView(convertView, R.id.iv_row_image).setVisibility(View.GONE);
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(order.getName());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(order.getHouseArea() + "m²  " + order.getAddress());
		// The click is set on the whole row and replaced on each bind, so a recycled row opens the
		// order it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			// mContext is cast to Activity to reach startActivityForResult.
			@Override
			public void onClick(View v) {
				((Activity) mContext).startActivityForResult(new Intent(mContext, OrderDetailActivity.class)
						.putExtra("orderId", order.getId()), MyOrderActivity.REFRESH_CODE_2);
			}
		});
		return convertView;
	}
}
