/*
 * Shows the product rows of one shop in a confirmed order: image, name, discounted price,
 * description and quantity. The plus and minus buttons change the quantity on the row's
 * EntityConfirmOrder object itself. They then call the DataChangeListener passed in by
 * ConfirmOrderListAdapter, which redraws the shop rows and makes the activity recompute its total.
 * The parent builds this adapter from one shop entry's order list.
 */
package com.garsano.beenest.second.sale.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.second.sale.ConfirmOrderActivity;
import com.garsano.beenest.second.sale.model.EntityConfirmOrder;

import java.util.List;

/**
 * 确认订单（商品列表
 * 
 */
public class ConfirmOrderAdapter extends ABaseAdapter {
	private List<EntityConfirmOrder> mList;
	private ConfirmOrderActivity mActivity;
	private ConfirmOrderListAdapter.DataChangeListener mDataChangeListener;
	

	public ConfirmOrderAdapter(Activity context, List<EntityConfirmOrder> list,ConfirmOrderListAdapter.DataChangeListener mDataChangeListener) {
		super(context);
		this.mList = list;
		// The cast means this adapter must be built from a ConfirmOrderActivity; any other
		// Activity throws ClassCastException here.
		this.mActivity = (ConfirmOrderActivity) context;
		this.mDataChangeListener = mDataChangeListener;
	}

	public int itemLayoutRes() {
		return R.layout.item_confirmorder;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ViewHolder holder) {

		ImageView iv_case = holder.obtainView(convertView, R.id.iv_case);
		TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
		TextView tv_descript = holder.obtainView(convertView, R.id.tv_descript);
		TextView tv_price = holder.obtainView(convertView, R.id.tv_price);
		TextView tv_add = holder.obtainView(convertView, R.id.tv_add);
		TextView tv_num = holder.obtainView(convertView, R.id.tv_num);
		TextView tv_subtract = holder.obtainView(convertView,R.id.tv_subtract);
		final EntityConfirmOrder item = mList.get(position);
		ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getGetPageUrl(), iv_case,"_500_500");
		tv_name.setText(item.getName());
		tv_price.setText("￥"+item.getDiscountPrice());
		tv_descript.setText(item.getDescript());// 描述
		tv_num.setText(item.getQuantity()+"");// 数量
		
		// 套餐不可编辑
		if("softPackage".equals(item.getOrderType())){
			tv_add.setEnabled(false);
			tv_subtract.setEnabled(false);
		}else {
			tv_add.setEnabled(true);
			tv_subtract.setEnabled(true);
		}

		// 增加数量
		tv_add.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				// This handler sets no upper bound; each click adds exactly one.
				item.setQuantity(item.getQuantity() + 1);
				mDataChangeListener.onDataChangeListener();
			}
		});
		// 减少数量
		tv_subtract.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				// This button never takes the quantity below 1. At 1 the click changes nothing but
				// still notifies the listener.
				if (item.getQuantity() > 1) {
					item.setQuantity(item.getQuantity() - 1);
				}
				mDataChangeListener.onDataChangeListener();
			}
		});

		return convertView;
	}
	
	/**
	 * 获取数据
	 * @return
	 */
	public List<EntityConfirmOrder> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values; row data is read by position from mList, or
		// from outside through getList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
