/*
 * Renders bills, one row per EntityBill, showing the type name and the contract, paid and unpaid
 * amounts. When payOff equals 1 all four texts are drawn in gray_333. Any other value, 0 included,
 * turns the whole row red. Colours are set on every bind, so recycled rows never keep another
 * bill's colour.
 */
package com.garsano.beenest.second.cashier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.second.cashier.model.EntityBill;

import java.util.List;

public class PayBillListAdapter extends ABaseAdapter {
    /**
     * Kept so the adapter can resolve colour resources while binding rows.
     */
    private Context mContext;
    private final List<EntityBill> mList;

    public PayBillListAdapter(Context context, List<EntityBill> paymentList) {
        super(context);
        mContext = context;
        mList = paymentList;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_cahsier_decoration_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);
        TextView tv_contract = (TextView) holder.obtainView(convertView, R.id.tv_contract);
        TextView tv_paid = (TextView) holder.obtainView(convertView, R.id.tv_paid);
        TextView tv_unPaid = (TextView) holder.obtainView(convertView, R.id.tv_unPaid);

        EntityBill item = mList.get(position);

        // The same payOff test is repeated for each of the four views, so a change to the rule has
        // to be made in all four lines.
        tv_name.setTextColor(mContext.getResources().getColor(item.getPayOff()==1?R.color.gray_333:R.color.red));
        tv_contract.setTextColor(mContext.getResources().getColor(item.getPayOff()==1?R.color.gray_333:R.color.red));
        tv_paid.setTextColor(mContext.getResources().getColor(item.getPayOff()==1?R.color.gray_333:R.color.red));
        tv_unPaid.setTextColor(mContext.getResources().getColor(item.getPayOff()==1?R.color.gray_333:R.color.red));
        tv_name.setText(item.getTypeName());
        // Numbers become text through concatenation, with no currency sign or fixed decimal
        // places.
        tv_contract.setText(item.getAmount() + "");
        tv_paid.setText(item.getPaymentAmount() + "");
        tv_unPaid.setText(item.getUnpaidAmout()+"");
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // These return placeholders, so row data must be read from mList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
