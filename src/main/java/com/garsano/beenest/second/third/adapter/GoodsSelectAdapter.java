/*
 * Lets the user pick one option per attribute group of a product and keeps the dialog's price,
 * stock, image and description in step with the matching SKU. Each outer row is one attribute
 * group whose options are laid out as checkboxes by a cached inner LabelAdapter. All inner
 * adapters share two per-group arrays holding the chosen option id and its position, so a change
 * in one group re-runs enablement for every group. Once every group has a choice, the SKU whose
 * options equal the choices supplies price, stock and image; otherwise the defaults given to the
 * constructor are shown.
 */
package com.garsano.beenest.second.third.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.second.sale.model.EntitySaleOption;
import com.garsano.beenest.second.sale.model.EntitySaleSku;
import com.garsano.beenest.second.third.model.EntityGoodsDetails.EntityCategory;
import com.garsano.beenest.second.third.model.EntityGoodsDetails.EntityOptions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class GoodsSelectAdapter extends ABaseAdapter {

	private Activity activity;
	private List<EntityCategory.EntityAttributes> mAttributes;

	private LabelAdapter[] mLabelAdapter;
	/**
	 * Chosen option id per attribute group, indexed like mAttributes; null means nothing is chosen
	 * in that group.
	 */
	private final Long[] mSelectArray;

	private TextView tv_descript;// 已选属性
	private List<EntitySaleSku> mSkusList;
	private TextView tv_Mainprice;
	private TextView tv_price;
	private TextView tv_Main_descript;
	private TextView tv_Mainstock;
	private TextView tv_stock;
	private final ImageView mIv_case;
	private EntitySaleSku mSku_selected;
	/**
	 * Purchase quantity that multiplies the SKU discount price; replaced by setprice.
	 */
	private BigDecimal mBuyNumber;
	private int mSkock;
	private String mPrice;
	private Long mSkuID;
	private StringBuffer sb = new StringBuffer();
	private String attributeArray;
	private final String mDialogImageUrl;
	/**
	 * Position of the chosen option within its group's option list, parallel to mSelectArray; used
	 * to look up the option's display value.
	 */
	private final Integer[] mSelectArray_index;

	public GoodsSelectAdapter(Activity act, List<EntityCategory.EntityAttributes> attributes,
			List<EntitySaleSku> skusList, TextView tv_price, TextView tv_stock,
			TextView tv_descript, int skock, String price,
			TextView tv_main_descript, BigDecimal BuyNumber,
			TextView tv_mainprice, TextView tv_mainstock, ImageView iv_case,
			String mDialogImageUrl) {
		super(act);
		activity = act;
		mAttributes = attributes;
		this.tv_descript = tv_descript;
		this.mSkusList = skusList;
		this.tv_price = tv_price;
		this.tv_stock = tv_stock;
		mSkock = skock;
		mPrice = price;
		tv_Mainprice = tv_mainprice;
		tv_Main_descript = tv_main_descript;
		tv_Mainstock = tv_mainstock;
		mBuyNumber = BuyNumber;
		this.mIv_case = iv_case;
		this.mDialogImageUrl = mDialogImageUrl;
		mLabelAdapter = new GoodsSelectAdapter.LabelAdapter[mAttributes.size()];
		mSelectArray = new Long[mAttributes.size()];
		mSelectArray_index = new Integer[mAttributes.size()];
		// 默认选中参数显示
		for (int j = 0; j < attributes.size(); j++) {
			// Default description: all group names joined with 、, e.g. Color、Size, shown whenever
			// no SKU is held.
			sb.append(j == 0 ? attributes.get(j).getName() : "、"
					+ attributes.get(j).getName());
		}
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_goodsselect;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		TextView tv_title = holder.obtainView(convertView, R.id.tv_title);
		CustomListView listView = holder.obtainView(convertView,
				R.id.customListView);
		listView.setDividerHeight(20);
		EntityCategory.EntityAttributes entity = mAttributes.get(position);
		tv_title.setText(entity.getName());
		// One LabelAdapter per group is created on first bind and reused, so notifiyAllData can
		// reach every group that has been shown.
		if (mLabelAdapter[position] == null) {
			mLabelAdapter[position] = new LabelAdapter(position,
					entity.getAttributeOptionList());
		}
		listView.setAdapter(mLabelAdapter[position]);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		return convertView;
	}

	@Override
	public int getCount() {
		return mAttributes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class LabelAdapter extends CustomAdapter {
		private final int mParentIndex;
		private final List<EntityOptions> options;

		public LabelAdapter(final int parentIndex,
				final List<EntityOptions> options) {
			this.mParentIndex = parentIndex;
			this.options = options;
		}

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public CheckBox tv;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(
						R.layout.item_label, null);
				vh.tv = (CheckBox) convertView.findViewById(R.id.title);
				convertView.setTag(vh);
			} else {
				vh = (GoodsSelectAdapter.LabelAdapter.ViewHolder) convertView
						.getTag();
			}
			final EntityOptions item = options.get(position);
			vh.tv.setText(item.getValue());
			// The listener is cleared before restoring the checked state; otherwise setChecked on
			// a recycled view would fire the previous option's listener and change the selection.
			vh.tv.setOnCheckedChangeListener(null);
			Long item_mSelectArray = mSelectArray[mParentIndex];
			if (item_mSelectArray != null
					&& item_mSelectArray.longValue() == item.getId()) {
				vh.tv.setChecked(true);
			} else {
				vh.tv.setChecked(false);
			}
			// An enabled option stays clickable only if some SKU matches the current choices with
			// this option put in its group, where groups without a choice match anything. Example:
			// Color chosen as id 1, SKUs (1,10) and (2,11): Size option 10 gives [1,10], matched
			// by the first SKU, so it is enabled; option 11 gives [1,11], which matches neither,
			// so it is disabled.
			boolean enable = false;
			if (item.getEnabled()) {
				final Long[] arrSku = new Long[mAttributes.size()];
				for (int i = 0; i < arrSku.length; i++) {
					arrSku[i] = mSelectArray[i];
				}
				arrSku[mParentIndex] = item.getId();
				for (EntitySaleSku vo : mSkusList) {
					int equalCount = 0;
					for (int j = 0; j < arrSku.length; j++) {
						Long s = arrSku[j];
						if (s == null) {
							// 未选择分组默认选中
							equalCount++;
						} else {
							// Relies on each SKU's option list being ordered like mAttributes and
							// having an entry for every group.
							if (s.longValue() == vo.getAttributeOptionList()
									.get(j).getOptionId().longValue()) {
								equalCount++;
							}
						}
					}
					if (equalCount == arrSku.length) {
						enable = true;
						break;
					}
				}
				vh.tv.setEnabled(enable);
			} else {
				vh.tv.setEnabled(false);
			}
			vh.tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						mSelectArray[mParentIndex] = item.getId();
						mSelectArray_index[mParentIndex] = position;
					} else {
						mSelectArray[mParentIndex] = null;
						mSelectArray_index[mParentIndex] = null;
					}
					// Every group is refreshed first so enablement reflects the new choice before
					// the summary is rebuilt.
					notifiyAllData();
					/** 所有属性都选中才能显示库存和价格 **/
					int count = 0;
					String descript = "";
					String id = "";
					// Builds the quoted values of chosen groups, e.g. "Red" "L" with a trailing
					// space, plus the chosen ids run together for the log.
					for (int i = 0; i < mAttributes.size(); i++) {
						if (mSelectArray_index[i] != null) {
							descript = descript
									+ "\""
									+ mAttributes
											.get(i)
											.getAttributeOptionList()
											.get(mSelectArray_index[i])
											.getValue() + "\"" + " ";
							id += mSelectArray[i] + "";
						} else {
							descript = descript + "";
							id += "";
						}
					}
					Double double1 = 0D;
					for (Long sArray : mSelectArray) {
						if (sArray != null) {
							count++;
						}
					}
					// A SKU is picked only when every group has a choice and all of its option ids
					// equal the choices in order; the first such SKU wins.
					if (count == mAttributes.size()) {
						for (int i = 0; i < mSkusList.size(); i++) {
							int count2 = 0;
							List<EntitySaleOption> list = mSkusList.get(i)
									.getAttributeOptionList();
							for (int j = 0; j < list.size(); j++) {
								if (list.get(j).getOptionId().longValue() == mSelectArray[j]
										.longValue()) {
									count2++;
								}
							}
							if (count2 == list.size()) {
								mSku_selected = mSkusList.get(i);
								break;
							}
						}
					} else {
						mSku_selected = null;
					}
					AppLog.redLog("--------------", "已选择--id[" + id
							+ "]--descript[" + descript + "]");
					if (mSku_selected != null) {
						mSkuID = mSku_selected.getId();
						BigDecimal number = mSku_selected.getDiscountPrice()
								.multiply(mBuyNumber);
						// Total = discount price times quantity, rounded to two decimals half-up:
						// 12.5 × 3 = 37.5 is shown as ￥37.50.
						BigDecimal b = number.setScale(2, RoundingMode.HALF_UP);
						tv_descript.setText("已选择：" + descript);
						tv_Mainprice.setText("￥" + b);
						tv_price.setText("￥" + b);
						tv_stock.setText("库存" + mSku_selected.getQuantity()
								+ "件");
						ImageLoaderMgr.getInstance().display(
								ApiConfig.IMAGE_URL_LOOKUP
										+ mSku_selected.getIcon(), mIv_case);
						tv_Mainstock.setText("库存" + mSku_selected.getQuantity()
								+ "件");
						// Turns "Red" "L" with its trailing space into Red L by removing the
						// quotes and the last character, then into Red、L for the main screen and
						// getAttributeArray.
						attributeArray = descript.replaceAll("\"", "")
								.substring(
										0,
										descript.replaceAll("\"", "").length() - 1);
						attributeArray = attributeArray.replaceAll(" ", "、");
						tv_Main_descript.setText(attributeArray);
					} else {
						// With no SKU held, the id is cleared and the constructor defaults for
						// price, stock, description and image come back.
						mSkuID = null;
						tv_descript.setText("已选择：" + descript);
						tv_Mainprice.setText(mPrice);
						tv_price.setText(mPrice);
						tv_stock.setText("库存" + mSkock + "件");
						tv_Mainstock.setText("库存" + mSkock + "件");
						tv_Main_descript.setText(sb);
						ImageLoaderMgr.getInstance().display(
								ApiConfig.IMAGE_URL_LOOKUP + mDialogImageUrl,
								mIv_case);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Only adapters already created by getView are refreshed; unbound groups have no adapter yet.
	 */
	private void notifiyAllData() {
		for (LabelAdapter adapter : mLabelAdapter) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Id set by the last checkbox change; null before any change and whenever a group is left
	 * unchosen.
	 */
	public Long getid() {
		return mSkuID;

	}

	/**
	 * Unit discount price read directly from the SKU held after the last checkbox change.
	 */
	public BigDecimal getDiscountPrice() {
		return mSku_selected.getDiscountPrice();
	}

	/**
	 * Updates the quantity and reprices only tv_price, with the same two-decimal half-up rounding
	 * as a checkbox change, or shows the default price text when no SKU is held.
	 */
	public void setprice(BigDecimal b) {
		mBuyNumber = b;
		if (mSku_selected != null) {
			BigDecimal number = mSku_selected.getDiscountPrice().multiply(
					mBuyNumber);
			BigDecimal b2 = number.setScale(2, RoundingMode.HALF_UP);
			tv_price.setText("￥" + b2);
		} else {
			tv_price.setText(mPrice);
		}

	}

	/**
	 * Splits the stored Red、L form back into its values, one per chosen group.
	 */
	public String[] getAttributeArray() {
		String[] attrArray = attributeArray.split("、");
		return attrArray;
	}
}
