/*
 * Renders payment records, one row per EntityProjectPaymentInfoListItem, showing the type name,
 * the amount after a ￥ sign, the payment-way name and a date. The date is createTime formatted as
 * "yyyy.MM.dd" with its first two characters cut off, so it shows in the form "yy.MM.dd". The
 * divider under the last row is hidden, while all other rows show theirs.
 */
package com.garsano.beenest.second.cashier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.cashier.model.EntityProjectPaymentInfoListItem;

import java.util.List;

public class PayRecordAdapter extends ABaseAdapter {
    private int mSelectedIndex = 0;
    private final List<EntityProjectPaymentInfoListItem> mList;

    public PayRecordAdapter(Context context, List<EntityProjectPaymentInfoListItem> paymentList){
        super(context);
        mList = paymentList;
    }
    @Override
    public int itemLayoutRes() {
        return R.layout.item_pay_record;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_time = (TextView) holder.obtainView(convertView, R.id.tv_time);
        TextView tv_type = (TextView) holder.obtainView(convertView, R.id.tv_type);
        TextView tv_money = (TextView) holder.obtainView(convertView, R.id.tv_money);
        TextView tv_payWay = (TextView) holder.obtainView(convertView, R.id.tv_payWay);
        View line_bottom = holder.obtainView(convertView, R.id.line_bottom);
        // Visibility is set for every row because recycled views may carry the state of a former
        // last row. With 3 records, only position 2 hides the divider.
        line_bottom.setVisibility(position == getCount()-1 ? View.GONE : View.VISIBLE);

        EntityProjectPaymentInfoListItem item = mList.get(position);
        tv_type.setText(item.getTypeName());
        tv_money.setText("￥" + item.getAlreadyPaymentAmount());
        // The pattern always begins with a four-digit year, so dropping two characters leaves a
        // two-digit year.
        String time = StringUtils.long2StringCommon(item.getCreateTime(), "yyyy.MM.dd");
        // This guard keeps substring(2) from failing on an empty or very short formatted string.
        if(!StringUtils.isEmpty(time) && time.length()>2){
            tv_time.setText(time.substring(2));
        }
        tv_payWay.setText(item.getPaymentTypeName());
        return convertView;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never reached for it.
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
