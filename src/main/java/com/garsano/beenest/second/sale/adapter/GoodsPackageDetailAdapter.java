/*
 * Fills a list of package items, one row each with a thumbnail, a name, a price after a currency
 * sign, the decorate text and an image count. getView builds each row's list of image file ids.
 * Tapping the thumbnail passes that list and the tapped view to checkImage. checkImage opens
 * ReviewImagesActivity on the first image, with no transition animation.
 */
package com.garsano.beenest.second.sale.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.Banner;
import com.garsano.beenest.second.first.model.EntityUrl;
import com.garsano.beenest.second.sale.model.EntityImage;
import com.garsano.beenest.second.sale.model.EntitySoftPackageLocalDetails;

import java.util.ArrayList;
import java.util.List;

public class GoodsPackageDetailAdapter extends ABaseAdapter {
	
	private Activity mContext;
	/**
	 * Held by reference and never replaced; a null list gives zero rows through getCount.
	 */
	private List<EntitySoftPackageLocalDetails> lineList;

	public GoodsPackageDetailAdapter(Activity context, List<EntitySoftPackageLocalDetails> lineList) {
		super(context);
		mContext = context;
		this.lineList = lineList;
		
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_goodspackagedetail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		// Each item needs at least one image. The thumbnail is the first image's file id after
		// ApiConfig.IMAGE_URL_LOOKUP, and the count label shows the full list size, e.g. three
		// images give "3图".
		final ImageView iv_goods = holder.obtainView(convertView, R.id.iv_goodsdetail);
		TextView tv_goods = holder.obtainView(convertView, R.id.tv_goodsdetail);
		TextView tv_price = holder.obtainView(convertView, R.id.tv_price);
		TextView tv_introduce = holder.obtainView(convertView, R.id.tv_introduce);
		TextView tv_pic_count = holder.obtainView(convertView, R.id.tv_pic_count);
		
		//设置图片
		ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + lineList.get(position).getImgs().get(0).getFileId(), iv_goods);
		tv_goods.setText(lineList.get(position).getName());
		//设置价格
		tv_price.setText("￥" + lineList.get(position).getPackagePrice());
		tv_introduce.setText(lineList.get(position).getDecorate());// 介绍图文
		tv_pic_count.setText(lineList.get(position).getImgs().size() + "图");
		//点击图片预览分页
		final ArrayList<Banner> bannerList = new ArrayList<Banner>();
		// Only raw file ids are kept here. checkImage adds the image_url string resource later, a
		// different prefix from the one the thumbnail uses.
		for (EntityImage mEntityImage : lineList.get(position).getImgs()) {
			Banner mBanner = new Banner();
			mBanner.setImageUrl(mEntityImage.getFileId());
			bannerList.add(mBanner);
		}
		iv_goods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkImage(iv_goods, bannerList);
			}
		});
		return convertView;
	}
	
	@Override
	public int getCount() {
		return lineList ==null? 0: lineList.size();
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
	 * 图片预览
	 */
	private void checkImage(View imageView,ArrayList<Banner> bannerList){
		// Every entry carries the tapped thumbnail's on-screen position and size, so the preview
		// can start from where that view sits; only the file id differs per entry.
		Intent intent=new Intent(mContext, ReviewImagesActivity.class);
		ArrayList<EntityUrl> mypics=new ArrayList<EntityUrl>();
		for(int i =0;i<bannerList.size();i++){
			EntityUrl entityUrl=new EntityUrl();
			int[] location = new int[2];
			imageView.getLocationOnScreen(location);
			entityUrl.setX(location[0]);
			entityUrl.setY(location[1]);
			entityUrl.setHeight(imageView.getHeight());
			entityUrl.setWidth(imageView.getWidth());
			entityUrl.setFileId(mContext.getString(R.string.image_url)+bannerList.get(i).getImageUrl());
			mypics.add(entityUrl);
		}
		intent.putExtra("isaddhttp", true);
		intent.putExtra("images", mypics);
		// Position 0 matches the thumbnail, which is always the first image.
		intent.putExtra("position", 0);
		mContext.startActivity(intent);
		// Zero resource ids turn off the enter and exit animations, so the preview appears at
		// once.
		mContext.overridePendingTransition(0, 0);
	}

}
