/*
 * Renders each shopping-cart entry as a list row and turns taps on the row into in-place edits of
 * that entry. The check area flips the entry's selection and the plus and minus views change its
 * quantity. Each of these edits calls notifyDataSetChanged and then reSetTotalMoney on the hosting
 * ShoppingCartActivity, so the total follows the change. A tap on the check area also recounts the
 * selections to drive that activity's select-all control, and setAllSelectedState works the other
 * way, from the select-all control to every entry. Tapping elsewhere on the row opens
 * GoodDetailActivity for the entry's spu id.
 */
package com.garsano.beenest.second.sale.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.second.sale.GoodDetailActivity;
import com.garsano.beenest.second.sale.ShoppingCartActivity;
import com.garsano.beenest.second.sale.model.EntitySaleOption;
import com.garsano.beenest.second.sale.model.EntityShoppingCart;

import java.math.BigDecimal;
import java.util.List;

/** 
 * 描述：购物车适配器
 *  
 */
public class ShoppingCartAdapter extends ABaseAdapter {
	/**
	 * Holds the caller's list itself, not a copy, so selection and quantity edits made here are
	 * seen through the caller's reference and through getListItem.
	 */
	private final List<EntityShoppingCart> mList;
	private Activity mActivity;

	public ShoppingCartAdapter(Context context, List<EntityShoppingCart> mList_shoppingCart) {
		super(context);
		this.mList = mList_shoppingCart;
		// The context must be an Activity, and the click handlers further cast it to
		// ShoppingCartActivity, so this adapter only works when that activity hosts it.
		mActivity = (Activity) context;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_shoppingcart;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		final ImageView iv_check = (ImageView) holder.obtainView(convertView, R.id.iv_check);
		View view_check = holder.obtainView(convertView, R.id.view_check);
		ImageView iv_case = (ImageView) holder.obtainView(convertView, R.id.iv_case);
		TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);
		TextView tv_descript = (TextView) holder.obtainView(convertView, R.id.tv_descript);
		TextView tv_price = (TextView) holder.obtainView(convertView, R.id.tv_price);
		final TextView tv_add = (TextView) holder.obtainView(convertView, R.id.tv_add);
		final TextView tv_num = (TextView) holder.obtainView(convertView, R.id.tv_num);
		final TextView tv_subtract = (TextView) holder.obtainView(convertView, R.id.tv_subtract);

		// The listeners below capture this entry, so each tap edits the entry the row is bound to
		// right now, even when the row view has been reused.
		final EntityShoppingCart item = mList.get(position);
		ImageLoaderMgr
				.getInstance()
				.display(ApiConfig.IMAGE_URL_LOOKUP + item.getPageUrl(), iv_case,
						"_300_300");
		tv_name.setText(item.getName());
		tv_price.setText("￥" + item.getDiscountPrice());
		List<EntitySaleOption> optionList = item.getAttributeOptionList();
		// With no options the description view is cleared, so a recycled row shows no old text.
		if (optionList != null && optionList.size() > 0) {
			// Each option adds name:value followed by a comma, so options Color:Red and Size:L
			// build Color:Red,Size:L, and the last comma is cut off just below.
			String descript = "";
			for (int i = 0; i < optionList.size(); i++) {
				EntitySaleOption entityGoodOption = optionList.get(i);
				descript += entityGoodOption.getAttributeName() + ":"
						+ entityGoodOption.getValue() + ",";
			}
			if (descript.length() > 1) {
				descript = descript.substring(0, descript.length() - 1);
			}
			tv_descript.setText(descript);
		} else {
			tv_descript.setText("");
		}
		tv_num.setText(item.getQuantity() + "");
		// The icon is set on every bind, not only on change, so a reused row never keeps the check
		// state of the entry it showed before.
		iv_check.setImageResource(item.isSelected() ? R.mipmap.ic_gou_sel : R.mipmap.ic_gou);

		view_check.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				item.setIsSelected(!item.isSelected());
				notifyDataSetChanged();
				//通知全选按钮更新
				int selectedCount = 0;
				// Counts over the whole list. With three entries, select-all turns on only when
				// all three are selected, and any deselection turns it off.
				for (EntityShoppingCart item : mList) {
					if (item.isSelected()) {
						selectedCount++;
					}
				}
				ShoppingCartActivity activity = (ShoppingCartActivity) mActivity;
				if (selectedCount == mList.size()) {
					activity.setSelectAll(true);
				} else {
					activity.setNoSelectAll();
				}
				activity.reSetTotalMoney();
			}
		});

		//增减数量
		tv_add.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				item.setQuantity(item.getQuantity().add(BigDecimal.ONE));
				notifyDataSetChanged();
				ShoppingCartActivity activity = (ShoppingCartActivity) mActivity;
				activity.reSetTotalMoney();
			}
		});
		tv_subtract.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				// The quantity never drops below one through this button. At one, the tap changes
				// nothing, but the list and total are still refreshed.
				if (item.getQuantity().compareTo(BigDecimal.ONE) > 0) {
					item.setQuantity(item.getQuantity().subtract(BigDecimal.ONE));
				}
				notifyDataSetChanged();
				ShoppingCartActivity activity = (ShoppingCartActivity) mActivity;
				activity.reSetTotalMoney();
			}
		});

		// 条目的点击事件
		convertView.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, GoodDetailActivity.class);
				// Passes the entry's spu id under the extra key key_id.
				intent.putExtra("key_id", item.getSpuId());
				mActivity.startActivity(intent);
			}
		});

		return convertView;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list rather than failing.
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

	public List<EntityShoppingCart> getListItem() {
		return mList;
	}

	/** 设置全选 */
	public void setAllSelectedState(boolean checked) {
		// With no entries, nothing is changed and no refresh is requested.
		if (mList == null || mList.size() <= 0)
			return;
		for (EntityShoppingCart item : mList) {
			item.setIsSelected(checked);
		}
		notifyDataSetChanged();
	}
}
