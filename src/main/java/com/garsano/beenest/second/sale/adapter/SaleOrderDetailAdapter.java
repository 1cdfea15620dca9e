/*
 * Lists the goods lines of one order on its detail screen, showing each line's image, name, option
 * text, price and quantity. Tapping a row opens either a product detail or a soft-package detail
 * for the line's SPU id, depending on the order type given to the constructor.
 */
package com.garsano.beenest.second.sale.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.second.sale.GoodDetailActivity;
import com.garsano.beenest.second.sale.model.EntitySaleOption;
import com.garsano.beenest.second.sale.model.EntitySaleOrderGoodDetail;
import com.garsano.beenest.second.sale.softpackage.GoodsPackageDetailActivity;

import java.util.List;

public class SaleOrderDetailAdapter extends ABaseAdapter {
    private List<EntitySaleOrderGoodDetail> mList;
    private Activity mContext;
    /**
     * Compared against "product" and "softPackage" on each click to choose which detail screen to
     * open.
     */
    private final String mOrderType;

    public SaleOrderDetailAdapter(Context context, List<EntitySaleOrderGoodDetail> list, String orderType) {
        super(context);
        // The context must be an Activity, because the click handler starts screens from it
        // directly.
        this.mContext = (Activity) context;
        this.mList = list;
        this.mOrderType = orderType;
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

    @Override
    public int itemLayoutRes() {
        return R.layout.item_order_detail_good;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv_goodPic = holder.obtainView(convertView, R.id.iv_goodPic);
        TextView tv_goodName = holder.obtainView(convertView, R.id.tv_goodName);
        TextView tv_goodDescript = holder.obtainView(convertView, R.id.tv_goodDescript);
        TextView tv_goodPrice = holder.obtainView(convertView, R.id.tv_goodPrice);
        TextView tv_goodAmount = holder.obtainView(convertView, R.id.tv_goodAmount);
        final EntitySaleOrderGoodDetail item = mList.get(position);
        // The image address is the lookup base followed by the line's page path, with "_500_500"
        // passed to the loader as the size suffix.
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getPageUrl(), iv_goodPic, "_500_500");
        tv_goodName.setText(item.getName());
        List<EntitySaleOption> optionList = item.getAttributeOptionList();
        // Options are joined as "name:value," and the last comma is cut, so Color:Red,Size:L. Each
        // option adds at least the colon and the comma, so the string is never empty and the
        // substring call is safe.
        if (optionList != null && optionList.size() > 0) {
            String descript = "";
            for (EntitySaleOption entitySaleOption : optionList) {
                descript += entitySaleOption.getAttributeName() + ":" + entitySaleOption.getValue() + ",";
            }
            descript = descript.substring(0, descript.length() - 1);
            tv_goodDescript.setText(descript);
        } else {
            tv_goodDescript.setText("暂无描述");
        }
        // The price is shown as a double, so 99 displays as ￥99.0.
        tv_goodPrice.setText("￥" + item.getPrice().doubleValue());
        tv_goodAmount.setText("x" + item.getQuantity());
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Both targets receive the line's SPU id under "key_id"; only the activity class
                // differs between the two order types.
                if ("product".equals(mOrderType)) {
                    intent.setClass(mContext, GoodDetailActivity.class);
                    intent.putExtra("key_id", item.getSpuId());
                } else if ("softPackage".equals(mOrderType)) {
                    intent.setClass(mContext, GoodsPackageDetailActivity.class);
                    intent.putExtra("key_id", item.getSpuId());
                }
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
