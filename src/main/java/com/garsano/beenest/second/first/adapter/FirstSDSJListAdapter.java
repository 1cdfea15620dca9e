/*
 * Shows 3D items two to a row: row p binds items 2p and 2p+1 of a private copy of the given list
 * into the left and right cells of item_first_sgxc_list. Each cell's picture is a bundled drawable
 * picked by the item's code, with bg_other for any code outside the known five. Tapping a cell
 * opens WebActivity with the item's name as the title and its value as the URL. The copy is made
 * once in the constructor, so later changes to the caller's list do not reach this adapter.
 */
package com.garsano.beenest.second.first.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.first.model.Entity3DItem;

import java.util.ArrayList;

/**
 * 3D列表适配器，每行显示两项，点击后在网页中打开
 */
public class FirstSDSJListAdapter extends ABaseAdapter {
	/**
	 * Private copy, filled only in the constructor; the caller's list itself is not kept.
	 */
	private ArrayList<Entity3DItem> mList=new ArrayList<Entity3DItem>();
	private Context myContext;

	public FirstSDSJListAdapter(Context context, ArrayList<Entity3DItem> list) {
		super(context);
		myContext = context;
		mList.clear();
		mList.addAll(list);
		// The last entry of the given list is always dropped from the copy; an empty list is
		// left as it is.
		if (!mList.isEmpty()) {
			mList.remove(mList.size()-1);
		}
	}

	@Override
	public int getCount() {
		// Rows are half the kept count rounded up: 6 given items leave 5 after the constructor,
		// giving 5/2 + 5%2 = 2 + 1 = 3 rows.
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
		return R.layout.item_first_sgxc_list;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent, ViewHolder holder) {
		ImageView iv1 = holder.obtainView(convertView, R.id.imageView1);
		ImageView iv2 = holder.obtainView(convertView, R.id.imageView2);
		TextView tv_name1 = holder.obtainView(convertView, R.id.tv_name1);
		TextView tv_name2 = holder.obtainView(convertView, R.id.tv_name2);
		View view1 = holder.obtainView(convertView, R.id.view1);
		View view2 = holder.obtainView(convertView, R.id.view2);

		Entity3DItem item1 = mList.get(position * 2);
		Log.e("aaaaaaaaaaaaaa",item1.toString());
		tv_name1.setText(item1.getName());
		//给imageView1显示图片
		if (item1.getCode().equals("yz_3d_post_modern")){
			iv1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_post_modern));
		}else if (item1.getCode().equals("yz_3d_northern_europe")){
			iv1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_northern_europe));
		}else if (item1.getCode().equals("yz_3d_hefengxinjing")){
			iv1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_hefengxinjing));
		}else if (item1.getCode().equals("yz_3d_tianyu_garden")){
			iv1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_tianyu_garden));
		}else if (item1.getCode().equals("yz_3d_golden_bay")){
			iv1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_golden_bay));
		}else{
			iv1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.bg_other));
		}
		// With an odd count the last row has no right item (5 items: row 2 would need index 5), so
		// the right cell is hidden and unclickable; other rows make it visible and clickable again
		// because rows are recycled.
		if (position == getCount() - 1 && mList.size() % 2 == 1) {
			view2.setClickable(false);
			view2.setVisibility(View.INVISIBLE);
		} else {
			view2.setClickable(true);
			view2.setVisibility(View.VISIBLE);
			Entity3DItem item2 = mList.get(position * 2 + 1);
			tv_name2.setText(item2.getName());
			//给imageView2显示图片
			if (item2.getCode().equals("yz_3d_post_modern")){
				iv2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_post_modern));
			}else if (item2.getCode().equals("yz_3d_northern_europe")){
				iv2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_northern_europe));
			}else if (item2.getCode().equals("yz_3d_hefengxinjing")){
				iv2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_hefengxinjing));
			}else if (item2.getCode().equals("yz_3d_tianyu_garden")){
				iv2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_tianyu_garden));
			}else if (item2.getCode().equals("yz_3d_golden_bay")){
				iv2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_golden_bay));
			}else{
				iv2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.bg_other));
			}
		}

		// Both listeners are replaced on every bind, so a recycled row opens the item at its
		// current position.
		view1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Entity3DItem requirementList = mList.get(position * 2);
				//点击事件
				Intent intent = new Intent(myContext , WebActivity.class);
				intent.putExtra("web_title",requirementList.getName());
				// The item's value is passed as the page address that WebActivity receives.
				intent.putExtra("web_url", requirementList.getValue());
				myContext.startActivity(intent);
			}
		});

		view2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Entity3DItem requirementList2 = mList.get(position * 2 + 1);
				//点击事件
				Intent intent = new Intent(myContext , WebActivity.class);
				intent.putExtra("web_title",requirementList2.getName());
				intent.putExtra("web_url", requirementList2.getValue());
				myContext.startActivity(intent);
			}
		});

		return convertView;
	}


}
