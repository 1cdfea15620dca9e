/*
 * A list adapter that always reports five rows and draws each one with the review item layout. The
 * first call for a row inflates the layout and looks up its avatar, name, time, rating, text and
 * picture container once. It stores those views in a ViewHolder set as the row view's tag, and
 * later calls with a recycled view read the holder back. On every bind the picture container is
 * emptied and refilled with six blank image views. The adapter holds no review data, so the
 * position serves as both item and id.
 */
package com.garsano.beenest.section.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garsano.beenest.R;

/**
 * 查看所有评价的适配器
 *
 */
public class SeeAllEvaluateAdapter extends BaseAdapter {

	/**
	 * Kept so that getView can build the picture ImageViews, which need a Context.
	 */
	private Context context;
	private LayoutInflater inflater;

	
	public SeeAllEvaluateAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count is fixed, so the list shows five rows no matter how many reviews exist.
		return 5;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.see_all_evaluate_item, null);
			holder.headImage = (ImageView) convertView.findViewById(R.id.head);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.imgs);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//加载图片
		holder.imagesLayout.removeAllViews();
		// The removeAllViews call just above keeps a recycled row at six pictures; without it a
		// reused row would grow to 12, then 18, and so on each time it is bound again.
		for(int i = 0; i < 6; i++){
			ImageView img = new ImageView(context);
			// Both sizes are raw pixels, so the pictures look larger or smaller depending on
			// screen density.
			img.setLayoutParams(new ViewGroup.LayoutParams(150, 150));
			holder.imagesLayout.addView(img);
		}
		
		
		return convertView;
	}
	
	public class ViewHolder{
		ImageView headImage;	//头像
		TextView nameView;		//用户昵称
		TextView timeView;		//评价时间
		RatingBar ratingBar;	//评分
		TextView contentView;	//评价内容
		LinearLayout imagesLayout;	//图片布局
	}

}
