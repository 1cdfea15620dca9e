/*
 * Lists project change records as numbered rows. Each row shows the title with its 1-based
 * position and a line giving the day count plus either the fee or a no-fee note.
 */
package com.garsano.beenest.second.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.second.decoration.model.EntityProjectChangeRecord;

import java.util.List;

public class DecorationItemAdapter extends ABaseAdapter {
    private Context mContext;
    private List<EntityProjectChangeRecord> mList;

    public DecorationItemAdapter(Context context, List<EntityProjectChangeRecord> list) {
        super(context);
        mContext = context;
        mList = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_mydecoration_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        TextView tv_title = holder.obtainView(convertView, R.id.tv_title);
        TextView tv_content = holder.obtainView(convertView, R.id.tv_content);

        EntityProjectChangeRecord item = mList.get(position);
        // Numbering starts at 1, so position 0 shows as "1." followed by the title.
        tv_title.setText((position + 1) + "." + item.getTitle());
        // Only an isPayment of exactly 1 shows the amount due; any other value shows the no-fee
        // text. For example, days 3, isPayment 1 and amount 500 give "3天  需缴费￥500".
        tv_content.setText(item.getDays() + "天  " + (item.getIsPayment() == 1 ? "需缴费￥" + item.getAmount() : "无需缴费"));

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView never indexes it.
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
