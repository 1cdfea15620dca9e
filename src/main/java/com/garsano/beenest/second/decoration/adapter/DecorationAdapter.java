/*
 * Binds the user's decoration projects to rows showing a package icon, name, address, area,
 * loan-bank badge and state caption. When a project has change records, they appear as a nested
 * list through DecorationItemAdapter. Each row has three tap targets, and each passes the project
 * id: the material preview link opens WebActivity, the button opens CashierDecorationActivity2 for
 * a result, and the row itself opens DecorationDetailActivity. The context is kept as an Activity
 * so the payment screen can be started for a result.
 */
package com.garsano.beenest.second.decoration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.cashier.CashierDecorationActivity2;
import com.garsano.beenest.second.decoration.DecorationDetailActivity;
import com.garsano.beenest.second.decoration.model.EntityProject;

import java.util.List;

/** 我的装修Adpter */
public class DecorationAdapter extends ABaseAdapter {
	private List<EntityProject> mList;
	private Activity mContext;

	public DecorationAdapter(Context context, List<EntityProject> list) {
		super(context);
		// Because of this cast, the adapter must be built with an Activity context; any other
		// Context throws ClassCastException here.
		mContext = (Activity) context;
		mList = list;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_mydecoration;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		
		ImageView iv_package = holder.obtainView(convertView, R.id.iv_package);
		TextView tv_title = holder.obtainView(convertView, R.id.tv_title);
		TextView tv_community = holder.obtainView(convertView, R.id.tv_community);
		TextView tv_square = holder.obtainView(convertView, R.id.tv_square);
		TextView tv_state2 = holder.obtainView(convertView, R.id.tv_state2);
		ImageView iv_loadType = holder.obtainView(convertView, R.id.iv_loadType);
		holder.obtainView(convertView, R.id.view_button);
		TextView tv_previewMaterial = holder.obtainView(convertView, R.id.tv_previewMaterial);
		TextView tv_button = holder.obtainView(convertView, R.id.tv_button);
		View linearLayout3 = holder.obtainView(convertView, R.id.linearLayout3);
		TextView tv_title2 = holder.obtainView(convertView, R.id.tv_title2);
		ListView noScrollListView = holder.obtainView(convertView, R.id.noScrollListView);
		
		final EntityProject item = mList.get(position);
		iv_package.setVisibility(View.VISIBLE);
		tv_previewMaterial.setVisibility(StringUtils.isEmpty(item.getSelectMaterialUrl()) ? View.GONE : View.VISIBLE);//选材链接为空时隐藏预览选材
		// Type "688" selects one package icon; every other type, including null, selects the
		// other.
		iv_package.setImageResource("688".equals(item.getType()) ? R.mipmap.ic_sixee : R.mipmap.ic_twelveee);
		// The area is joined to the unit as a string, so a value of 98 shows "98m²".
		tv_square.setText(item.getHouseArea() + "m²");
		tv_title.setText(item.getName());
		tv_community.setText(item.getAddress());
		tv_title2.setText(item.getName() + "-增项");
		// Only the loan types "ABC" and "CCB" show a bank badge; any other value hides it, so a
		// recycled row drops a badge from an earlier item.
		if ("ABC".equals(item.getLoadType())) {
			iv_loadType.setVisibility(View.VISIBLE);
			iv_loadType.setImageResource(R.mipmap.ic_nonghang);
		} else if ("CCB".equals(item.getLoadType())) {
			iv_loadType.setVisibility(View.VISIBLE);
			iv_loadType.setImageResource(R.mipmap.ic_jianhang);
		} else {
			iv_loadType.setVisibility(View.GONE);
		}
		// When state is empty, tv_state2 is cleared so a recycled row does not keep the previous
		// item's text.
		if (!StringUtils.isEmpty(item.getState())) {
			// A non-empty state field only controls whether text is shown; the text itself comes
			// from getItemModeCaption.
			tv_state2.setText(item.getItemModeCaption());
		} else {
			tv_state2.setText("");
		}
		
		// The nested section is hidden for a null or empty record list, but an adapter is still
		// set below with that same list.
		if (item.getChangeRecordList() == null || item.getChangeRecordList().size() == 0) {
			linearLayout3.setVisibility(View.GONE);
		} else {
			linearLayout3.setVisibility(View.VISIBLE);
		}
		DecorationItemAdapter adapter = new DecorationItemAdapter(mContext, item.getChangeRecordList());
		noScrollListView.setAdapter(adapter);
		tv_previewMaterial.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebActivity.class);
				// The project id is added as a query parameter, so a stored URL U with id 12 opens
				// U?projectId=12.
				intent.putExtra("web_url", item.getSelectMaterialUrl() + "?projectId=" + item.getId());
				intent.putExtra("web_title", "我的选材");
				mContext.startActivity(intent);
			}
		});
		tv_button.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转支付页面
				Intent intent = new Intent(mContext, CashierDecorationActivity2.class);
				intent.putExtra("key_projectId", item.getId());
				// Request code 10 is passed back to the host Activity's onActivityResult when the
				// payment screen finishes.
				mContext.startActivityForResult(intent, 10);
			}
		});
		
		convertView.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DecorationDetailActivity.class);
				// The detail screen reads the project id under "key_id".
				intent.putExtra("key_id", item.getId());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

	@Override
	public int getCount() {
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

}
