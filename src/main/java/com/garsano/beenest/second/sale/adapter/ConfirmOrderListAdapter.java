/*
 * Lists the shops of a confirmed order. Each row holds a non-scrolling list of that shop's
 * products, backed by a ConfirmOrderAdapter, plus a footer with logistics fee, installation fee,
 * item count and amount to pay. Child adapters are cached by shop style id, so a redraw reuses
 * them. A quantity change in a child calls back here to redraw all rows and make the activity
 * recompute its total. The footer's installation row opens a bottom dialog for choosing self
 * pickup or delivery with installation, which also redraws and recomputes; the logistics row opens
 * a web page.
 */
package com.garsano.beenest.second.sale.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.view.NoScrollListView;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.sale.ConfirmOrderActivity;
import com.garsano.beenest.second.sale.model.EntityConfirmOrder;
import com.garsano.beenest.second.sale.model.EntityConfirmOrderList;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单列表
 * 
 */
public class ConfirmOrderListAdapter extends ABaseAdapter {
	private ConfirmOrderActivity mActivity;
	private List<EntityConfirmOrderList> orderLists; 	//店铺列表
	/**
	 * Child adapters keyed by shop style id, filled lazily in getView. Two shops with the same id
	 * would share one adapter.
	 */
	private Map<Long,ConfirmOrderAdapter> map = new HashMap<>();
	public ConfirmOrderListAdapter(Activity context, List<EntityConfirmOrderList> list) {
		super(context);
		// The cast requires a ConfirmOrderActivity, because reSetTotalMoney is called on it after
		// every change.
		this.mActivity = (ConfirmOrderActivity) context;
		this.orderLists = list;
	}

	public int itemLayoutRes() {
		return R.layout.item_confirmorder_list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		
		NoScrollListView mListView = holder.obtainView(convertView, R.id.noScrollListView);
		FootViewHolder mFootViewHolder;
		// The footer holder is stored on the row view, using the footer layout id as the tag key.
		// A recycled row reuses its inflated footer instead of inflating a new one.
		if (convertView.getTag(R.layout.item_confirmorder_list_footview) == null) {
			mFootViewHolder = new FootViewHolder();
			mFootViewHolder.footview = LayoutInflater.from(mActivity).inflate(R.layout.item_confirmorder_list_footview, null);
			mFootViewHolder.mTvLogisticsCost = (TextView) mFootViewHolder.footview.findViewById(R.id.tv_logistics_cost);	//物流费用TextView
			mFootViewHolder.mTvInstallCost = (TextView) mFootViewHolder.footview.findViewById(R.id.tv_install_cost);		//安装费用TextView
			mFootViewHolder.mTvPayMoney = (TextView) mFootViewHolder.footview.findViewById(R.id.tv_payMoney);			
			mFootViewHolder.mTvSum = (TextView) mFootViewHolder.footview.findViewById(R.id.tv_sum);
			mFootViewHolder.mLayoutInstallCost = (LinearLayout) mFootViewHolder.footview.findViewById(R.id.layout_install_cost);
			mFootViewHolder.mLayoutLogisticsCost = (LinearLayout) mFootViewHolder.footview.findViewById(R.id.layout_logistics_cost);
			
			convertView.setTag(R.layout.item_confirmorder_list_footview, mFootViewHolder);
		}else {
			mFootViewHolder = (FootViewHolder) convertView.getTag(R.layout.item_confirmorder_list_footview);
		}
		
		// A recycled row's list already has its footer, so the footer is added only when none is
		// present; otherwise footers would stack.
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mFootViewHolder.footview);
		}
		
		// A new child adapter and listener are created only the first time a style id is seen;
		// after that the cached one is set again.
		if (map.containsKey(orderLists.get(position).getStyleId())) {
			ConfirmOrderAdapter adapter = map.get(orderLists.get(position).getStyleId());
			mListView.setAdapter(adapter);
		}else {
			ConfirmOrderAdapter mAdapter = new ConfirmOrderAdapter(mActivity, orderLists.get(position).getOrderList(),new DataChangeListener() {
				@Override
				public void onDataChangeListener() {
					// Redraws every shop row, which recomputes each footer from the current
					// quantities.
					notifyDataSetChanged();//设置数据发生改变通知刷新
					mActivity.reSetTotalMoney();//重新设置总金额
				}
			});
			map.put(orderLists.get(position).getStyleId(), mAdapter);
			mListView.setAdapter(mAdapter);
		}
		
		//实际支付费用
		BigDecimal payMoney = new BigDecimal("0");
		//共计
		int quantity = 0;
		// Sums discount price times quantity over the shop's items. Example: 12.50 × 2 and 30 × 1
		// give 55.00 and a count of 3.
		for (EntityConfirmOrder item : orderLists.get(position).getOrderList()) {
			// The int quantity passes through Double.toString, so 2 becomes "2.0" and the
			// BigDecimal has scale 1.
			BigDecimal b1 = new BigDecimal(Double.toString(item.getQuantity()));
			BigDecimal temp = item.getDiscountPrice().multiply(b1);//这样算出一个商品的价格
			payMoney = payMoney.add(temp);
			quantity = quantity + item.getQuantity();
		}
		
		BigDecimal logisticsCost = orderLists.get(position).getLogisticsCost();		//物流费
		BigDecimal installCost = orderLists.get(position).getInstallCost();		//安装费
		// Fees are added to the item subtotal, then the sum is rounded to 2 decimals with mode 4
		// (BigDecimal.ROUND_HALF_UP). Continuing the example with logistics 10 and installation 5:
		// 55.00 + 10 + 5 = 70.00, shown as "￥70.00".
		payMoney = payMoney.add(logisticsCost).add(installCost).setScale(2,4); 	//实际支付费用
		mFootViewHolder.mTvPayMoney.setText("￥"+payMoney);
		mFootViewHolder.mTvSum.setText("共计"+quantity+"件商品 合计");
		// doubleValue drops the BigDecimal scale, so 10.00 is shown as "10.0元".
		mFootViewHolder.mTvLogisticsCost.setText(logisticsCost.doubleValue()+"元");
		mFootViewHolder.mTvInstallCost.setText(installCost.doubleValue()+"元");
		
		// Listeners are reattached on each getView so they capture this row's position, not the
		// position of the row the view was recycled from.
		mFootViewHolder.mLayoutInstallCost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showInstallCostDialog(orderLists.get(position));
			}
		});
		
		mFootViewHolder.mLayoutLogisticsCost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens WebActivity, passing the title and page address as the extras "web_title"
				// and "web_url".
				Intent intent = new Intent();
				intent.setClass(mActivity, WebActivity.class);
				intent.putExtra("web_title", "收费标准");
				intent.putExtra("web_url", "http://w.shop.example/weixin/wenan/app/logistics_cost.html");
				mActivity.startActivity(intent);
			}
		});
		
		return convertView;
	}

	@Override
	public int getCount() {
		return orderLists == null ? 0 :orderLists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Holds the latest install-cost dialog so its confirm button can dismiss it; each
	 * showInstallCostDialog call replaces it.
	 */
	Dialog mDialog;
	/**
	 * 显示安装费用弹窗
	 * @param item 
	 */
	private void showInstallCostDialog(final EntityConfirmOrderList item) {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_confirm_order_install_cost, null);
		TextView mTvSure = (TextView) view.findViewById(R.id.tv_sure);
		TextView mTvForhome = (TextView) view.findViewById(R.id.tv_forhome);
		final ImageView mIvTakeself = (ImageView) view.findViewById(R.id.iv_takeself_check);
		final ImageView mIvForhome = (ImageView) view.findViewById(R.id.iv_forhome_check);
		// The need-install flag is set to true only while the label is built, then restored, so
		// the label reads the cost with installation selected whatever the current choice is.
		boolean flag = item.isNeedInstall();
		item.setIsNeedInstall(true);
		mTvForhome.setText("送货到家并安装"+item.getInstallCost()+"元");
		item.setIsNeedInstall(flag);
		// ic_gou_sel marks the chosen option: self pickup when installation is off, home delivery
		// when it is on.
		mIvTakeself.setImageResource(item.isNeedInstall() ? R.mipmap.ic_gou : R.mipmap.ic_gou_sel);
		mIvForhome.setImageResource(!item.isNeedInstall() ? R.mipmap.ic_gou : R.mipmap.ic_gou_sel);
		// A no-op click handler on the content view, so taps inside it are handled there and do
		// nothing.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
		mTvSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});
		mIvTakeself.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Self pickup clears the flag, swaps the check icons, then redraws the rows and
				// the activity total so the footer shows the new fee. The dialog stays open until
				// confirm is tapped.
				item.setIsNeedInstall(false);
				mIvTakeself.setImageResource(R.mipmap.ic_gou_sel);
				mIvForhome.setImageResource(R.mipmap.ic_gou);
				notifyDataSetChanged();
				mActivity.reSetTotalMoney();
			}
		});
		mIvForhome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the pickup handler, with the flag set to true.
				item.setIsNeedInstall(true);
				mIvTakeself.setImageResource(R.mipmap.ic_gou);
				mIvForhome.setImageResource(R.mipmap.ic_gou_sel);
				notifyDataSetChanged();
				mActivity.reSetTotalMoney();
			}
		});
		// The dialog is built only after every listener above is attached.
		mDialog = BdDialogUtil.customBottomScaleDialog(mActivity, view, null, 1f);
		mDialog.show();
	}
	
	/**
	 * Caches one row's footer views so getView does not look them up again.
	 */
	class FootViewHolder{
		View footview;
		TextView mTvLogisticsCost;	//物流费用
		TextView mTvInstallCost;	//安装费用
		TextView mTvPayMoney;		//需要支付金额
		TextView mTvSum;			//共计
		LinearLayout mLayoutInstallCost;
		LinearLayout mLayoutLogisticsCost;
	}
	
	/**
	 * Called by a child ConfirmOrderAdapter after a quantity change.
	 */
	public interface DataChangeListener{
		public void onDataChangeListener();
	}
}
