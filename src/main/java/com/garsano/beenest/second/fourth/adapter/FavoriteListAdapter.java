/*
 * Fills the favourites list from the list passed to the constructor, which is stored as given and
 * not copied. ABaseAdapter supplies the ViewHolder and the row layout named by itemLayoutRes, so
 * getView only looks up the row's views and binds them. For each row it loads the image, writes
 * the name and the price or price range, and sets a tap listener that starts GoodDetailActivity
 * with the item's SPU id under "key_id".
 */
package com.garsano.beenest.second.fourth.adapter;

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
import com.garsano.beenest.second.sale.model.EntitySale;

import java.util.List;

/**
 * Binds the favourites list; each row shows one EntitySale and opens its goods detail page on
 * tap.
 */
public class FavoriteListAdapter extends ABaseAdapter {
    private Context mContext ;
    private List<EntitySale> mList ;

    public FavoriteListAdapter(Context context, List<EntitySale> list) {
        super(context);
        mContext = context ;
        mList = list ;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_favoritelist;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv_case = holder.obtainView(convertView,R.id.iv_case) ;
        TextView tv_name = holder.obtainView(convertView,R.id.tv_name) ;
        TextView tv_descript = holder.obtainView(convertView,R.id.tv_descript) ;
        TextView tv_price = holder.obtainView(convertView,R.id.tv_price) ;

        final EntitySale item = mList.get(position);
        // The image address is the base lookup URL with the item's page URL appended.
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getPageUrl(), iv_case,"_500_500");
        tv_name.setText(item.getName());
        tv_descript.setText("--Todo--item.getCode()");
        // One price is shown when the minimum and maximum are equal as doubles, so min 99 and max
        // 99 give "￥99.0". Otherwise both are shown as a range, so min 99 and max 199 give
        // "￥99.0-199.0". Both getters must return non-null values.
        if(item.getMinPrice().doubleValue() == item.getMaxPrice().doubleValue()){
            tv_price.setText("￥" + item.getMinPrice().doubleValue());
        }else{
            tv_price.setText("￥" + item.getMinPrice().doubleValue() + "-" + item.getMaxPrice().doubleValue());
        }


        // The listener is set again on every bind, so a recycled row opens the item it now shows
        // and not the one it showed before.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodDetailActivity.class);
                intent.putExtra("key_id", item.getSpuId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return mList == null ? 0 : mList.size() ;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from mList in getView, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
