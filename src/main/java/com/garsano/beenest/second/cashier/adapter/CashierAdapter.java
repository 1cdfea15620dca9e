/*
 * Backs the payment-way list with a single selection. Each row shows an icon, a name and a check
 * mark that is on only for the row at mSelectedIndex. Tapping a row moves that index and redraws
 * every row, and getSelectedEntityPayWay returns the entry at the current index.
 */
package com.garsano.beenest.second.cashier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.second.cashier.model.EntityPayWay;

import java.util.List;

public class CashierAdapter extends ABaseAdapter{
    /**
     * Starts at 0, so the first entry counts as chosen until the user taps another. The list must
     * not be empty when getSelectedEntityPayWay is called.
     */
    private int mSelectedIndex = 0;
    private List<EntityPayWay> mList;

    public CashierAdapter(Context context, List<EntityPayWay> list){
        super(context);
        this.mList = list;
    }
    @Override
    public int itemLayoutRes() {
        return R.layout.item_cashier;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv_icon = (ImageView) holder.obtainView(convertView, R.id.iv_icon);
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);
        CheckedTextView ctv_check = (CheckedTextView) holder.obtainView(convertView, R.id.ctv_check);
        // getView runs only for positions below getCount, and a null list yields zero rows.
        final EntityPayWay item = mList.get(position);
        // Set on every bind because row views are recycled and may still carry an old check state.
        ctv_check.setChecked(position == mSelectedIndex);
        iv_icon.setImageResource(item.getIconResource());
        tv_name.setText(item.getName());

        // The listener is attached again on each bind, so a recycled view captures its current
        // position rather than a stale one.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedIndex = position;
                // Rebinding all rows clears the check on the previous row and sets it on the new
                // one.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public EntityPayWay getSelectedEntityPayWay(){
        return mList.get(mSelectedIndex);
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
