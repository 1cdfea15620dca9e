/*
 * Shows withdrawal records, each with its request time, amount, a status label, and an expected
 * arrival time one week after the request. Status strings are compared with the constant first, so
 * a null status matches no label.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.second.model.EntityDrawalsRecord;

import java.util.List;

/**
 * 提现记录
 *
 */
public class WithdrawalsRecordAdapter extends ABaseAdapter {
	/**
	 * Held by reference from the constructor and may be null, in which case getCount reports no
	 * rows.
	 */
	private final List<EntityDrawalsRecord> mList;

	public WithdrawalsRecordAdapter(Context context, List<EntityDrawalsRecord> list) {
		super(context);
		this.mList = list;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_withdrawals_record;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		TextView tv_time1 = holder.obtainView(convertView, R.id.tv_time1);
		TextView tv_money = holder.obtainView(convertView, R.id.tv_money);
		TextView tv_type = holder.obtainView(convertView, R.id.tv_type);
		TextView tv_time2 = holder.obtainView(convertView, R.id.tv_time2);

		EntityDrawalsRecord item = mList.get(position);
		// The stored creation time is turned into a Long before long2Date5 formats it.
		tv_time1.setText(StringUtils.long2Date5(Long.valueOf(item.getCreatedTime())));  // 发起提现时间
		tv_money.setText("￥" + item.getWithdrawals());
		// Only "audit", "completed" and "auditFailure" set a label. Any other status sets none
		// here.
		if("audit".equals(item.getStatus())) {
			tv_type.setText("审核中");
		} else if("completed".equals(item.getStatus())) {
			tv_type.setText("已完成");
		} else if("auditFailure".equals(item.getStatus())) {
			tv_type.setText("审核失败");
		}
		// 604800000 is 7 × 24 × 60 × 60 × 1000, which is one week in milliseconds added to the
		// creation time.
		tv_time2.setText(StringUtils.long2Date5(Long.valueOf(item.getCreatedTime() + 604800000L)));  // 到账时间(默认一个星期后)
		return convertView;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked to index it.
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
