/*
 * Shows a product's introduction images, one per row, each stretched to the full screen width. The
 * width is read once in the constructor and applied to every row's ImageView.
 */
package com.garsano.beenest.second.sale.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.second.first.model.Banner;

import java.util.ArrayList;

public class GoodDetail_InfoAdapter extends ABaseAdapter {
	private ArrayList<Banner> mIntroduceList = new ArrayList<Banner>();
	private Activity mContext;
	private int width;

	public GoodDetail_InfoAdapter(Activity context,ArrayList<Banner> introduceList) {
		super(context);
		mContext = context;
		this.mIntroduceList = introduceList;
		//获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the default display when the adapter is built; width is not read again after that.
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_gooddetail_info;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,ViewHolder holder) {
		
		ImageView iv_case = holder.obtainView(convertView, R.id.iv_case);
		//根据屏幕宽度重新设置ImageView的宽
		ViewGroup.LayoutParams lp = iv_case.getLayoutParams();
		// The width is fixed to the screen and the height wraps the image. The max height of five
		// widths caps very tall images: 1080 px wide gives at most 5400 px.
		lp.width = width;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		iv_case.setLayoutParams(lp);
		iv_case.setMaxWidth(width);
		iv_case.setMaxHeight(width*5);
		//图片
		Banner banner = mIntroduceList.get(position);
		// The address is the image_url string resource plus the banner path, loaded with the
		// "_500_500" argument.
		ImageLoaderMgr.getInstance().display(mContext.getResources().getString(R.string.image_url)+banner.getImageUrl(),
				iv_case,"_500_500");
		
		return convertView;
	}
	
	@Override
	public int getCount() {
		return mIntroduceList.size();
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
