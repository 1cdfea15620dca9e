/*
 * Binds complaint and feedback entries to list rows: each row shows the content, a formatted
 * creation time, a status label and a picture count parsed from the entry's image field. Tapping a
 * row opens ComplainFeedbackDetailActivity with the entry's id. The list given to the constructor
 * is held by reference, so getCount and getView read whatever it holds when the list is drawn.
 */
package com.garsano.beenest.second.decoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.a_util.model.EntityImageMode;
import com.garsano.beenest.second.a_util.model.EntityListImageMode;
import com.garsano.beenest.second.decoration.ComplainFeedbackDetailActivity;
import com.garsano.beenest.second.decoration.model.EntityComplainFeedback;

import java.util.List;

/** 投诉反馈Adpter */
public class ComplainFeedbackAdapter extends ABaseAdapter {
	private List<EntityComplainFeedback> mList;
	private Context mContext;

	public ComplainFeedbackAdapter(Context context, List<EntityComplainFeedback> list) {
		super(context);
		mContext = context;
		mList = list;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_complainfeedback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		
		TextView tv_content = holder.obtainView(convertView, R.id.tv_content);
		TextView tv_status = holder.obtainView(convertView, R.id.tv_status);
		TextView tv_time = holder.obtainView(convertView, R.id.tv_time);
		TextView tv_picNum = holder.obtainView(convertView, R.id.tv_picNum);
		
		// position indexes mList directly; getCount reports mList's size (0 for a null list), so
		// positions stay in range.
		final EntityComplainFeedback item = mList.get(position);
		tv_content.setText(item.getContent());
		tv_time.setText(StringUtils.long2Date(item.getCreateTime()));
		// Status codes 0, 1, 2 and 10 each map to a fixed label; any other value sets no text
		// here.
		if (item.getStatus() == 0) {
			tv_status.setText("待回访");
		} else if (item.getStatus() == 1) {
			tv_status.setText("待分配");
		} else if (item.getStatus() == 2) {
			tv_status.setText("待处理");
		} else if (item.getStatus() == 10) {
			tv_status.setText("处理完成");
		}
		
		// 计算投诉图片
		try {
			// getImagesUrl is expected to hold a JSON array of images; wrapping it as {'list':
			// ...} lets fastjson, which accepts single-quoted keys, parse it into
			// EntityListImageMode. For example an array of three image objects shows "3图".
			String str = "{'list':" + item.getImagesUrl() + "}";
			EntityListImageMode entityListImageMode = JSON.parseObject(str, EntityListImageMode.class);
			List<EntityImageMode> list = entityListImageMode.getList();
			if (list != null && list.size() > 0) {
				tv_picNum.setText(list.size() + "图");
				tv_picNum.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the label's space, so the row layout does not
				// shift between rows with and without pictures.
				tv_picNum.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			// A field that is not valid JSON throws during parsing and lands here, hiding the
			// count the same way as an empty list.
			tv_picNum.setVisibility(View.INVISIBLE);
		}
		
		convertView.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ComplainFeedbackDetailActivity.class);
				// The detail screen reads the entry id under "key_id".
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
