/*
 * Shows a flat list of sale items two to a row: the row count is half the list size rounded up,
 * and row p binds items 2p and 2p+1 into its left and right slots. Spacer views appear above the
 * first row and below the last, and a lone last item leaves the right slot hidden. Tapping either
 * slot opens GoodDetailActivity for that item with a slide-in transition.
 */
package com.garsano.beenest.second.third.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.second.sale.GoodDetailActivity;
import com.garsano.beenest.second.sale.model.EntitySale;

import java.util.List;

/**
 * Description: 商品列表，每行显示两个商品
 */
public class GoodListAdapter extends ABaseAdapter {

	private Activity mContext;
	private List<EntitySale> mList;
	
	/**
	 * The caller's list is kept by reference and read directly on every getCount and getView call.
	 */
	public GoodListAdapter(Activity context, List<EntitySale> list) {
		super(context);
		mContext = context;
		mList = list;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_goodlist;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
		View view_top = holder.obtainView(convertView, R.id.view_top);
		View view_bottom = holder.obtainView(convertView, R.id.view_bottom);
		// Bottom spacer shows only on the last row; with 5 items getCount() is 3, so only row 2
		// shows it.
		view_bottom.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
		View view_good1 = holder.obtainView(convertView, R.id.view_good1);
		ImageView iv_caes1 = holder.obtainView(convertView, R.id.iv_caes1);
		TextView tv_name1 = holder.obtainView(convertView, R.id.tv_name1);
		TextView tv_price1 = holder.obtainView(convertView, R.id.tv_price1);
		TextView tv_amount1 = holder.obtainView(convertView, R.id.tv_amount1);
		View view_good2 = holder.obtainView(convertView, R.id.view_good2);
		ImageView iv_caes2 = holder.obtainView(convertView, R.id.iv_caes2);
		TextView tv_name2 = holder.obtainView(convertView, R.id.tv_name2);
		TextView tv_price2 = holder.obtainView(convertView, R.id.tv_price2);
		TextView tv_amount2 = holder.obtainView(convertView, R.id.tv_amount2);
		
		view_top.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		
		// The left slot always has an item, because any row p below getCount() gives an index 2p
		// below the list size.
		EntitySale entity1 = mList.get(position * 2);
		String imgUrl = mContext.getResources().getString(R.string.image_url) + entity1.getPageUrl();
		ImageLoaderMgr.getInstance().display(mContext.getResources().getString(R.string.image_url) + entity1.getPageUrl(), iv_caes1, "_500_500");
		tv_name1.setText(entity1.getName());
		tv_price1.setText("￥" + entity1.getMinDiscountPrice());
		tv_amount1.setText("库存" + entity1.getStock() +"件");
		
		// The right slot is empty only on the last row of an odd-sized list: with 5 items, row 2
		// would need index 5, so the slot is made INVISIBLE, which keeps its space in the layout.
		if(position == getCount() - 1 && mList.size() % 2 == 1){
			view_good2.setClickable(false);
			view_good2.setVisibility(View.INVISIBLE);
		}else{
			view_good2.setClickable(true);
			view_good2.setVisibility(View.VISIBLE);
			
			EntitySale entity2 = mList.get(position * 2 + 1);
			ImageLoaderMgr.getInstance().display(mContext.getResources().getString(R.string.image_url) + entity2.getPageUrl(), iv_caes2, "_500_500");
			tv_name2.setText(entity2.getName());
			tv_price2.setText("￥" + entity2.getMinDiscountPrice());
			tv_amount2.setText("库存"  + entity2.getStock() +"件");
		}
		
		// The listeners look the item up again by the captured row position at tap time, so they
		// use whatever items sit at 2p and 2p+1 then.
		view_good1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EntitySale entity1 = mList.get(position * 2);
				
				Intent intent = new Intent(mContext, GoodDetailActivity.class);
				// The detail screen receives the item id under the extra key "key_id".
				intent.putExtra("key_id", entity1.getId());
				mContext.startActivity(intent);
				mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		
		view_good2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EntitySale entity2 = mList.get(position * 2 + 1);
				
				Intent intent = new Intent(mContext, GoodDetailActivity.class);
				intent.putExtra("key_id", entity2.getId());
				mContext.startActivity(intent);
				mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		
		return convertView;
	}

	@Override
	public int getCount() {
		// Rows = ceil(size/2): size 5 gives 2 + 1 = 3, size 4 gives 2 + 0 = 2, and a null list
		// gives 0 rows.
		return mList == null ? 0 : mList.size() / 2 + mList.size() % 2;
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
