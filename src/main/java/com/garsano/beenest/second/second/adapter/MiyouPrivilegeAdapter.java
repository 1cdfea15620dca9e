/*
 * Shows a fixed list of six privilege descriptions numbered from 1. Each row's number color and
 * background shape come from two matching six-entry arrays. No data is passed in: all the text is
 * added in the constructor.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 蜜友圈 --特权
 */

public class MiyouPrivilegeAdapter extends ABaseAdapter {
    /**
     * Paired by index with drawables. Both hold six entries, so each row's number color matches
     * its background shape.
     */
    private int[] colors = new int[] {
            R.color.cffd17f, R.color.c94c2ff, R.color.c00c694,
            R.color.cffa286, R.color.cffb507, R.color.ce394c5
    };
    private int[] drawables = new int[] {
            R.drawable.shape_ffd17f, R.drawable.shape_94c2ff, R.drawable.shape_00c694,
            R.drawable.shape_ffa286, R.drawable.shape_ffb507, R.drawable.shape_e394c5
    };
    /**
     * Used only to look up color resources in getView.
     */
    private Context mContext;
    private List<String> list= new ArrayList<String>();

    public MiyouPrivilegeAdapter(Context context) {
        super(context);
        this.mContext = context;
        // The order of these entries sets both the number each one shows and the color and shape
        // it gets.
        list.add("新蜜友礼包：价值5000元的装修礼包");
        list.add("发礼包特权：可给每位亲友发礼包，蜜蜂巢买单");
        list.add("推荐奖励：推荐客户装修将获得合同款2%奖励");
        list.add("蜜友圈权益：独享蜜友圈成员总收益的20%");
        list.add("达人培训：装修家居培训及营销开展资源支持");
        list.add("升级奖励：旅游大奖及期权激励！");
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_miyou_privilege_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        LinearLayout layout_bg=holder.obtainView(convertView,R.id.layout_bg);
        TextView tv_no=holder.obtainView(convertView,R.id.tv_no);
        TextView tv_content=holder.obtainView(convertView,R.id.tv_content);
        tv_content.setText(list.get(position));
        // Positions start at zero, so the first row shows "1".
        tv_no.setText(String.valueOf(position+1));
        // The modulo keeps the index in range if more entries are added. With six arrays entries,
        // a seventh row would reuse the first row's color and shape.
        tv_no.setTextColor(mContext.getResources().getColor(colors[position % colors.length]));
        layout_bg.setBackgroundResource(drawables[position % drawables.length]);
        return convertView;
    }

    @Override
    public int getCount() {
        return list.size();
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
