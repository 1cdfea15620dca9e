/*
 * Drives a package option picker. Each row is one attribute, with its options shown as check boxes
 * in a CustomListView. The GoodsPackageController singleton holds the current house type, the
 * chosen options, SKU lookup, price and description. The attribute list is the current house
 * type's category attributes, with a house-type attribute of id 0 in front whose options are the
 * house types in the package content. Checking a box either switches house type through
 * refreshData or adds or removes the option in the controller. It then updates the shared preview
 * image, price and description views and redraws every row.
 */
package com.garsano.beenest.second.sale.adapter;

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
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.second.sale.model.EntityImage;
import com.garsano.beenest.second.sale.model.EntitySaleSku;
import com.garsano.beenest.second.sale.model.EntitySoftPackageDetail;
import com.garsano.beenest.second.sale.softpackage.controller.GoodsPackageController;
import com.garsano.beenest.second.third.model.EntityGoodsDetails.EntityCategory;
import com.garsano.beenest.second.third.model.EntityGoodsDetails.EntityOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsPackageSelectAdapter extends ABaseAdapter {
	private Activity activity;
	/**
	 * Rebuilt by the constructor and by refreshData; index 0 is the house-type attribute whenever
	 * the package has content.
	 */
	private List<EntityCategory.EntityAttributes> mAttributes = new ArrayList<EntityCategory.EntityAttributes>();
	EntitySoftPackageDetail entity;
	/**
	 * Caches one LabelAdapter per attribute row, keyed by house type, so going back to a house
	 * type reuses its adapters; each array is sized to the attribute count when that house type is
	 * first seen.
	 */
	Map<String,LabelAdapter[]> map = new HashMap<String ,LabelAdapter[]>();
	private ImageView mIv_case;
	private TextView tv_price;
	private TextView tv_descript;
	/**
	 * Lets the listeners in the inner label adapter redraw this outer adapter.
	 */
	private GoodsPackageSelectAdapter instance;
	
	public GoodsPackageSelectAdapter(Activity activity, EntitySoftPackageDetail entity, String houseType, ImageView mIv_case, TextView tv_price, TextView tv_descript) {
		super(activity);
		this.activity = activity;
		this.entity = entity;
		// Must run before the attribute list is read, since getSoftPackageByHouseType answers for
		// the house type set here.
		GoodsPackageController.getInstance().setData(entity,houseType);
		mAttributes.clear();
		if(GoodsPackageController.getInstance().getSoftPackageByHouseType() != null && GoodsPackageController.getInstance().getSoftPackageByHouseType().getCategory() != null){
			mAttributes.addAll(GoodsPackageController.getInstance().getSoftPackageByHouseType().getCategory().getAttributeList());
		}
		
		//临时加房型set
		EntityCategory.EntityAttributes att = new  EntityCategory().new EntityAttributes();
			att.setName("房型");
			att.setId(0L);
			
			// One enabled option per content entry, e.g. three entries give three house-type
			// boxes. With null entity or content the attribute is not added at all; with empty
			// content it is added but never given an option list.
			List<EntityOptions> attributeOptionList = new ArrayList<EntityOptions>();
			if (null != entity && entity.getContent() != null) {
				for (EntitySoftPackageDetail.Content mContent : entity.getContent()) {
					
					EntityOptions opt = new EntityOptions();
					opt.setValue(mContent.getHouseType());
					opt.setEnabled(true);
					opt.setAttributeId(att.getId());
					attributeOptionList.add(opt);
					att.setAttributeOptionList(attributeOptionList);
				}
				mAttributes.add(0,att);
			}
		
		// Keyed by the controller's current house type, the same key getView reads.
		if(!map.containsKey(GoodsPackageController.getInstance().getHouseType())){
			LabelAdapter[] mLabelAdapter =new LabelAdapter[mAttributes.size()];
			map.put(GoodsPackageController.getInstance().getHouseType(), mLabelAdapter);
		}
		this.mIv_case = mIv_case;
		this.tv_price = tv_price;
		this.tv_descript = tv_descript;
		instance = this;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_goodsselect;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		TextView tv_title = holder.obtainView(convertView, R.id.tv_title);
		CustomListView listView = holder.obtainView(convertView, R.id.customListView);
		listView.setDividerHeight(20);
		EntityCategory.EntityAttributes entity = mAttributes.get(position);
		tv_title.setText(entity.getName());
		// The first display of a row creates its LabelAdapter; later displays re-attach the cached
		// one and tell it to redraw, so check and enabled states follow the controller.
		if(null == map.get(GoodsPackageController.getInstance().getHouseType())[position]){
			map.get(GoodsPackageController.getInstance().getHouseType())[position] = new LabelAdapter(entity.getAttributeOptionList(),entity.getId());
			listView.setAdapter(map.get(GoodsPackageController.getInstance().getHouseType())[position]);
		}else{
			listView.setAdapter(map.get(GoodsPackageController.getInstance().getHouseType())[position]);
			map.get(GoodsPackageController.getInstance().getHouseType())[position].notifyDataSetChanged();
		}
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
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

	/**
	 * 标签适配器
	 */
	public class LabelAdapter extends CustomAdapter {
		/**
		 * Same list objects as the attribute's, so the id stamped in getView is written into the
		 * attribute's own options.
		 */
		private final List<EntityOptions> options;
		private Long attributeId;

		public LabelAdapter(List<EntityOptions> options,Long attributeId) {
			super();
			this.options = options;
			this.attributeId = attributeId;
		}

		@Override
		public int getCount() {
			return options == null ? 0 :options.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(R.layout.item_label, null);
				vh.tv = (CheckBox) convertView.findViewById(R.id.title);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tv.setText(options.get(position).getValue());
			// Stamps each option with its owning attribute id before any controller call; the
			// listener uses it to tell house-type options (id 0) from the others.
			options.get(position).setAttributeId(attributeId);
			// Cleared before setChecked, so restoring a recycled box's state does not fire the
			// previous row's listener and change the selection.
			vh.tv.setOnCheckedChangeListener(null);
			if(GoodsPackageController.getInstance().isSelectedOption(options.get(position))){
				vh.tv.setChecked(true);
			}else{
				vh.tv.setChecked(false);
			}
			
			// An option disabled in the data stays disabled; otherwise checkSkuEnable on the
			// controller decides, so availability follows the current selection.
			if(!options.get(position).getEnabled()){
				vh.tv.setEnabled(false);
			}else{
				
				if (GoodsPackageController.getInstance().checkSkuEnable(options.get(position))) {
					vh.tv.setEnabled(true);
				} else {
					vh.tv.setEnabled(false);
				}
			}
			
			
			vh.tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// House-type boxes bypass the selection set: they reload the controller and
					// the attributes for that value and redraw the list.
					if(options.get(position).getAttributeId() == 0){
						refreshData(options.get(position).getValue());
						instance.notifyDataSetChanged();
					}else{
						if (isChecked) {
							GoodsPackageController.getInstance().addSelectionOption(options.get(position));
						} else {
							GoodsPackageController.getInstance().delSelectionOption(options.get(position));
						}
					}
					
					// With a complete selection, the first SKU returned is shown and its icon kept
					// as the view's tag; with no SKU the image is left as it is. Otherwise the
					// first page image of the current house type's package is shown.
					if (GoodsPackageController.getInstance().isSelectedFinish()) {
						List<EntitySaleSku> tempSku = GoodsPackageController.getInstance().getSkuBySelectedOption();
						// 获取sku 选择完毕后
						if(tempSku.size()>0){
							mIv_case.setTag(tempSku.get(0).getIcon());
							//设置图片
							ImageLoaderMgr.getInstance().display(activity.getString(R.string.image_url) + tempSku.get(0).getIcon(), mIv_case);
						}
					} else {
						// 没选完的内容是原套餐或对比图
						EntitySoftPackageDetail.Content content  =  GoodsPackageController.getInstance().getSoftPackageByHouseType();
						if(content != null && content.getPageUrlList()!= null && content.getPageUrlList().size() > 0){
							mIv_case.setTag(content.getPageUrlList().get(0).getFileId());
							ImageLoaderMgr.getInstance().display(activity.getString(R.string.image_url) +
									content.getPageUrlList().get(0).getFileId(), mIv_case);
						}
					}
					
					// Price and description are refreshed on every change, whether the selection
					// is complete or not.
					tv_price.setText(GoodsPackageController.getInstance().getPrice());
					tv_descript.setText(GoodsPackageController.getInstance().getDescript());
					// Redraws all attribute rows so the other options' enabled states reflect the
					// new choice.
					instance.notifyDataSetChanged();
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public CheckBox tv;
		}
	}

	/**
	 * Repeats the constructor's loading for a new house type. It resets the controller, rebuilds
	 * the attribute list with the house-type row in front, and adds a cache array only for a house
	 * type not seen before.
	 */
	public void refreshData(String houseType){
		GoodsPackageController.getInstance().setData(entity,houseType);
		mAttributes.clear();
		if(GoodsPackageController.getInstance().getSoftPackageByHouseType() != null && GoodsPackageController.getInstance().getSoftPackageByHouseType().getCategory() != null){
			mAttributes.addAll(GoodsPackageController.getInstance().getSoftPackageByHouseType().getCategory().getAttributeList());
		}
		
		//临时加房型set
		EntityCategory.EntityAttributes att = new  EntityCategory().new EntityAttributes();
			att.setName("房型");
			att.setId(0L);
			
			List<EntityOptions> attributeOptionList = new ArrayList<EntityOptions>();
			if (null != entity && entity.getContent() != null) {
				for (EntitySoftPackageDetail.Content mContent : entity.getContent()) {
					
					EntityOptions opt = new EntityOptions();
					opt.setValue(mContent.getHouseType());
					opt.setEnabled(true);
					opt.setAttributeId(att.getId());
					attributeOptionList.add(opt);
					att.setAttributeOptionList(attributeOptionList);
				}
				mAttributes.add(0,att);
			}
		
		if(!map.containsKey(GoodsPackageController.getInstance().getHouseType())){
			LabelAdapter[] mLabelAdapter =new LabelAdapter[mAttributes.size()];
			map.put(GoodsPackageController.getInstance().getHouseType(), mLabelAdapter);
		}
		instance.notifyDataSetChanged();
	}
	
}
