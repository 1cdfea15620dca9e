/*
 * Shows a product's specification as rows of key and value text, one EntitySpecification per row.
 */
package com.garsano.beenest.second.sale.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.second.first.model.EntitySpecification;

import java.util.ArrayList;

public class GoodDetail_SpecificationAdapter extends ABaseAdapter {
	private ArrayList<EntitySpecification> mIntroduceList;
	private Activity mContext;
	public GoodDetail_SpecificationAdapter(Activity context,
			ArrayList<EntitySpecification> introduceList) {
		super(context);
		mContext = context;
		mIntroduceList = introduceList;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_gooddetail_specification;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		
		TextView tv_key = holder.obtainView(convertView,R.id.tv_key);
		TextView tv_value = holder.obtainView(convertView,R.id.tv_value);
		
		tv_key.setText(mIntroduceList.get(position).getKey());
		tv_value.setText(mIntroduceList.get(position).getValue());

		return convertView;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of a NullPointerException.
		return mIntroduceList==null?0:mIntroduceList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values; rows are read by position from
		// mIntroduceList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
