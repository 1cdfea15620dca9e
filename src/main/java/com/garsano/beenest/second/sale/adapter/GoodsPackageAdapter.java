/*
 * Lists bundled product packages with icon, type, name, struck-through original total and package
 * price. Tapping a row opens GoodsPackageDetailViewPageActivity with the whole list and the tapped
 * position. The detail page therefore gets every package plus the index to start at.
 */
package com.garsano.beenest.second.sale.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.second.sale.model.EntitySoftPackageItem;
import com.garsano.beenest.second.sale.softpackage.GoodsPackageDetailViewPageActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品套餐列表
 * 
 */
public class GoodsPackageAdapter extends ABaseAdapter {
	private List<EntitySoftPackageItem> mList;
	private Context mContext;
	
	public GoodsPackageAdapter(Context context, List<EntitySoftPackageItem> list) {
		super(context);
		this.mContext = context;
		this.mList = list;
	}

	public int itemLayoutRes() {
		return R.layout.item_goodspackage;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ViewHolder holder) {

		ImageView iv_check = holder.obtainView(convertView, R.id.iv_case);
		TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
		TextView tv_introduce = holder.obtainView(convertView, R.id.tv_introduce);
		TextView tv_price = holder.obtainView(convertView, R.id.tv_price);
		TextView tv_packagePrice = holder.obtainView(convertView,R.id.tv_packagePrice);
		final EntitySoftPackageItem item = mList.get(position);
		ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getIconUrl(), iv_check,"_500_500");
		// The type is shown in the name field and the name in the introduction field.
		tv_name.setText(item.getType());
		tv_introduce.setText(item.getName());
		// Paint.setFlags replaces the paint's flags with strike-through alone rather than adding
		// to them.
		tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_price.setText("原价:￥" + item.getTotal());
		tv_packagePrice.setText("套餐价:￥"+item.getPackagePrice());
		// The listener is set on each bind so it captures this row's position.
		convertView.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				Intent intent = new Intent(mContext, GoodsPackageDetailViewPageActivity.class);
				// The list is cast to Serializable for the Intent extra; a List implementation
				// that is not Serializable throws ClassCastException here.
				intent.putExtra(GoodsPackageDetailViewPageActivity.KEY_DATA, (Serializable) mList);
				intent.putExtra(GoodsPackageDetailViewPageActivity.KEY_POSITION, position);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	

	@Override
	public int getCount() {
		// A null list gives zero rows.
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
