/*
 * Shows construction-log entries two to a row: row p binds entries 2p and 2p+1 into the left
 * (view1) and right (view2) cells of item_seeloglist. Each cell shows the entry's name and an
 * image loaded from ApiConfig.IMAGE_URL_LOOKUP plus the attached file id, or the bg_other drawable
 * when no object is attached. Tapping a cell opens MContructionLogActivity with that entry's id
 * and state. The given list is kept by reference, so the caller's later changes show on the next
 * redraw.
 */
package com.garsano.beenest.second.first.adapter;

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
import com.garsano.beenest.second.first.constructionlog.MContructionLogActivity;
import com.garsano.beenest.second.first.model.EntitySeeLogListItem;

import java.util.ArrayList;

/**
 * 施工日志二级界面适配器
 */
public class FirstLogListAdapter extends ABaseAdapter {
	/**
	 * Shared with the caller; row p reads the entries at index 2p and 2p+1.
	 */
	private ArrayList<EntitySeeLogListItem> mList;
	private Context myContext;

	public FirstLogListAdapter(Context context, ArrayList<EntitySeeLogListItem> list) {
		super(context);
		myContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// Rows are half the entry count rounded up: 5 entries give 5/2 + 5%2 = 2 + 1 = 3 rows, and
		// the last row holds only entry 4.
		return mList == null ? 0 : (mList.size() / 2 + mList.size() % 2);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_seeloglist;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent, ViewHolder holder) {
		ImageView iv1 = holder.obtainView(convertView, R.id.imageView1);
		ImageView iv2 = holder.obtainView(convertView, R.id.imageView2);
		ImageView iv3 = holder.obtainView(convertView, R.id.imageView3);
		// The third image is hidden in every row of this adapter.
		iv3.setVisibility(View.GONE);
		ImageView iv4 = holder.obtainView(convertView, R.id.imageView4);
		TextView tv_name1 = holder.obtainView(convertView, R.id.tv_name1);
		TextView tv_name2 = holder.obtainView(convertView, R.id.tv_name2);
		View view1 = holder.obtainView(convertView, R.id.view1);
		View view2 = holder.obtainView(convertView, R.id.view2);

		EntitySeeLogListItem item1 = mList.get(position * 2);
		tv_name1.setText(item1.getName());
		//给imageView1显示图片
		if (item1.getObject()!=null){
			//图片
			ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP+item1.getObject().getFileId(),iv1,"_300_300", false);
		}else{
			iv1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.bg_other));
		}

		// Only the last row of an odd-sized list lacks a right entry: with 5 entries, row 2 would
		// need index 5, which does not exist, so the right cell is hidden and made unclickable
		// instead.
		if (position == getCount() - 1 && mList.size() % 2 == 1) {
			view2.setClickable(false);
			view2.setVisibility(View.INVISIBLE);
		} else {
			// Visibility and clickability are set back explicitly because a recycled row may have
			// been the hidden last row before.
			view2.setClickable(true);
			view2.setVisibility(View.VISIBLE);
			EntitySeeLogListItem item2 = mList.get(position * 2 + 1);
			tv_name2.setText(item2.getName());
			//给imageView2显示图片
			if (item2.getObject()!=null){
				//图片
				ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP+item2.getObject().getFileId(),iv2,"_300_300", false);
			}else{
				iv2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.bg_other));
			}
		}

		// Listeners are set anew on every bind, so a recycled row opens the entry at its current
		// position, not the one it showed earlier.
		view1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EntitySeeLogListItem requirementList = mList.get(position * 2);
				//点击事件
				Intent intent = new Intent(myContext, MContructionLogActivity.class);
				intent.putExtra("key_id",requirementList.getId());   //id
				intent.putExtra("key_step",requirementList.getState());  //大阶段
				myContext.startActivity(intent);
			}
		});

		view2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EntitySeeLogListItem requirementList2 = mList.get(position * 2 + 1);
				//点击事件
				Intent intent = new Intent(myContext, MContructionLogActivity.class);
				intent.putExtra("key_id",requirementList2.getId());
				intent.putExtra("key_step",requirementList2.getState());
				myContext.startActivity(intent);
			}
		});

		return convertView;
	}

}
