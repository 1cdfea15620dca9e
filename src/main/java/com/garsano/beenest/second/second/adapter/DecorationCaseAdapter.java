/*
 * Renders decoration case cards, each with a cover image, the case name, a one-line summary of
 * style, room count and area, and a package icon and label chosen from the case type. Tapping a
 * card opens CaseDetailActivity with the case id under "key_id". Rows read mList by position, and
 * a null list shows nothing.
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
import com.garsano.beenest.second.second.CaseDetailActivity;
import com.garsano.beenest.second.second.model.EntityDecorationCase;

import java.util.List;

public class DecorationCaseAdapter extends ABaseAdapter {

    private final List<EntityDecorationCase> mList;
    private Context mContext;

    public DecorationCaseAdapter(Context context, List<EntityDecorationCase> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_decoration_case;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        ImageView iv_case = (ImageView) holder.obtainView(convertView, R.id.iv_case);// 案例图片
        ImageView civ_head = (ImageView) holder.obtainView(convertView, R.id.civ_head);// 案例标识
        TextView tv_caseName = (TextView) holder.obtainView(convertView, R.id.tv_caseName);// 案例名称
        TextView tv_descript = (TextView) holder.obtainView(convertView, R.id.tv_descript);// 备注
        TextView tv_authorName = (TextView) holder.obtainView(convertView, R.id.tv_authorName);// 套餐名称

        final EntityDecorationCase item = mList.get(position);

        tv_caseName.setText(item.getName());

        // For example, style Modern, house type 3 and area 90 give "Modern 3居 90m²"; a null area
        // drops the area part and leaves only the trailing space.
        tv_descript.setText(item.getDesignStyleName() + " " + item.getHouseType() + "居 " + (item.getDecorationArea() == null ? "" : item.getDecorationArea() + "m²"));

        // The cover is loaded from the lookup base plus the case picture, with a size suffix
        // passed through to the loader.
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getCasePic(), iv_case, "_500_500");

        // Calling equals on the constant tolerates a null type. Only the exact string "688"
        // selects the first icon and label; any other value, null included, falls to the 1288
        // branch.
        if ("688".equals(item.getType())) {
            civ_head.setImageResource(R.mipmap.ic_sixtc);
            tv_authorName.setText("688套餐");
        } else {
            civ_head.setImageResource(R.mipmap.ic_twelvetc);
            tv_authorName.setText("1288套餐");
        }

        // The listener is replaced on every bind so a reused row opens the case it now shows.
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
