/*
 * Lists income records in item_makemoneyrecordlist rows. Each row shows the amount with a "￥"
 * prefix, a formatted creation time, and an icon and label chosen from a fixed set of record type
 * strings. The divider is hidden on the last row, and a null list counts as zero rows.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.second.model.EntityIncomeRecord;

import java.util.List;

/**
 * 描述:收入记录
 */
public class MakeMoneyRecordListAdapter extends ABaseAdapter {

    private Context mContext;
    /**
     * Held as given; getView reads entries directly by position.
     */
    private final  List<EntityIncomeRecord> mList;


    public MakeMoneyRecordListAdapter(Context context, List<EntityIncomeRecord> mList) {
        super(context);
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_makemoneyrecordlist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv_case = (ImageView) holder.obtainView(convertView, R.id.iv_case);
        TextView tv_content = (TextView) holder.obtainView(convertView, R.id.tv_content);
        TextView tv_money = (TextView) holder.obtainView(convertView, R.id.tv_money);
        TextView tv_time = (TextView) holder.obtainView(convertView, R.id.tv_time);
        View view_bottom = holder.obtainView(convertView, R.id.view_bottom);

        // Here the divider is shown on every row except the last; with four records, positions 0
        // to 2 show it.
        view_bottom.setVisibility(position == getCount() - 1 ? View.GONE :View.VISIBLE);//最后一个item不显示分割线
        final EntityIncomeRecord item = mList.get(position);

        // The amount is shown as returned, with "￥" in front; for example, 120.5 becomes "￥120.5".
        tv_money.setText("￥"+item.getAmout());
        // The creation time is passed through Long.valueOf and then formatted to a date string by
        // long2Date.
        tv_time.setText(StringUtils.long2Date(Long.valueOf(item.getCreatedTime())));
        // Types are compared with the literal first, so a null type matches nothing. An unmatched
        // type leaves the icon and text as the row view already had them.
        if("firstCommission".equals(item.getType())){
            iv_case.setImageResource(R.mipmap.money_ic_firm);
            tv_content.setText("获得业务提成");
        }else if("optionReward".equals(item.getType())){
            iv_case.setImageResource(R.mipmap.money_ic_option);
            tv_content.setText("获得期权奖励");
        }else if("secondCommission".equals(item.getType())){
            iv_case.setImageResource(R.mipmap.money_ic_team);
            tv_content.setText("获得团队提成");
        }else if("excellentReward".equals(item.getType())){
            iv_case.setImageResource(R.mipmap.money_ic_excellent);
            tv_content.setText("获得优秀奖励");
        }else if("tourismReward".equals(item.getType())){
            iv_case.setImageResource(R.mipmap.money_ic_tourism);
            tv_content.setText("获得旅游奖励");
        }else if("trainOpportunity".equals(item.getType())){
            iv_case.setImageResource(R.mipmap.money_ic_train);
            tv_content.setText("获得培训机会");
        }
        return convertView;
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
