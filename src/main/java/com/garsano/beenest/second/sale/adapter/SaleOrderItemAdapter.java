/*
 * Shows the goods lines of a single order as read-only rows inside each order card of the sale
 * order list, with image, name, price, quantity and options. No click handling is set, so taps
 * fall through to the enclosing card.
 */
package com.garsano.beenest.second.sale.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.second.sale.model.EntitySaleOption;
import com.garsano.beenest.second.sale.model.EntitySaleOrderGoodDetail;

import java.util.List;

public class SaleOrderItemAdapter extends ABaseAdapter {
    private List<EntitySaleOrderGoodDetail> mList;
    private Activity mContext;

    /**
     * Takes an Activity directly, so the caller needs no cast to create it.
     */
    public SaleOrderItemAdapter(Activity context, List<EntitySaleOrderGoodDetail> lineList) {
        super(context);
        this.mContext = context;
        this.mList = lineList;
    }

    @Override
    public int getCount() {
        // A null line list gives zero rows, so an order with no lines shows an empty nested list.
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

    @Override
    public int itemLayoutRes() {
        return R.layout.item_order_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv_case = holder.obtainView(convertView, R.id.iv_case);
        TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
        TextView tv_price = holder.obtainView(convertView, R.id.tv_price);
        TextView tv_descript = holder.obtainView(convertView, R.id.tv_descript);
        TextView tv_amount = holder.obtainView(convertView, R.id.tv_amount);
        EntitySaleOrderGoodDetail item = mList.get(position);
        // The quantity is shown with an "x" prefix, so 2 displays as x2.
        tv_amount.setText("x" + item.getQuantity());
        List<EntitySaleOption> optionList = item.getAttributeOptionList();
        tv_name.setText(item.getName());
        // The image address is built from the lookup base plus the line's page path, and
        // "_500_500" is passed as the size suffix.
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getPageUrl(), iv_case, "_500_500");
        tv_price.setText("￥" + item.getPrice());
        // Options are joined as "name:value;" and the final separator is dropped. With no options,
        // the description is cleared, so a recycled view shows no old text.
        if (optionList != null && optionList.size() > 0) {
            String descript = "";
            for (EntitySaleOption entitySaleOption : optionList) {
                descript += entitySaleOption.getAttributeName() + ":" + entitySaleOption.getValue() + ";";
            }
            if (descript.length() > 0) {
                descript = descript.substring(0, descript.length() - 1);
            }
            tv_descript.setText(descript);
        } else {
            tv_descript.setText("");
        }
        return convertView;
    }
}
