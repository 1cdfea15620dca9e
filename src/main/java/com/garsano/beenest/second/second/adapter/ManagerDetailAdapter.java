/*
 * Binds a manager's case entries into rows that reuse the designer detail layout. Each row shows
 * the case image with a "_500_500" suffix, the case title and a city, style and area description.
 * A tap opens CaseDetailActivity with the case id under "key_id". The bottom view appears only on
 * the last row, and a null list counts as empty.
 */
package com.garsano.beenest.second.second.adapter;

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
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.second.CaseDetailActivity;
import com.garsano.beenest.second.second.model.EntityCase_Manager;

import java.util.List;

/**
 * 描述:经理详情的案例列表
 */
public class ManagerDetailAdapter extends ABaseAdapter {

    private Context mContext;
    private final List<EntityCase_Manager>  mList;

    public ManagerDetailAdapter(Context context, List<EntityCase_Manager>  mList_case) {
        super(context);
        this.mContext = context;
        this.mList = mList_case;
    }

    @Override
    public int itemLayoutRes() {
        // Reuses the designer detail row layout, so the ids looked up below must exist there.
        return R.layout.item_designer_detail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv_case = (ImageView) holder.obtainView(convertView, R.id.iv_case);
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);
        TextView tv_descript = (TextView) holder.obtainView(convertView, R.id.tv_descript);
        View view_bottom = holder.obtainView(convertView, R.id.view_bottom);

        // The bottom view is shown only at getCount() - 1; with two cases, only position 1 shows
        // it.
        view_bottom.setVisibility(position == getCount() - 1 ? View.VISIBLE :View.GONE);//绘制最后一个item覆盖分割线

        final EntityCase_Manager item = mList.get(position);

        //显示图片
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getCasesUrl(),iv_case,"_500_500");
        // The title comes from getCaseTitle, and a null title shows as an empty string.
        tv_name.setText(item.getCaseTitle() == null ? "" :item.getCaseTitle());//标题
        String descript = item.getCityName();
        // Example: city "Wuhan", style "Nordic" and area 120 give "Wuhan  #Nordic#  120m²". The
        // area is added under the same non-empty style test, so with no style only the city is
        // shown.
        if(!StringUtils.isEmpty(item.getDesignStyleName())) {
            descript += "  #"+item.getDesignStyleName() + "#  ";
        }
        if(!StringUtils.isEmpty(item.getDesignStyleName())) {
            descript += item.getDecorationArea() + "m²" ;
        }
        tv_descript.setText(descript);//描述
        // The listener captures this row's case, and a new listener replaces the old one on each
        // bind.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CaseDetailActivity.class);
                intent.putExtra("key_id", item.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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
