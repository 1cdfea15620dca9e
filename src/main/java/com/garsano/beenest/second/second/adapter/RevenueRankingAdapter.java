/*
 * Binds income ranking rows that show an avatar, name, total income and rank number. Avatar paths
 * go to one of two loader calls, depending on whether they are relative paths or already full
 * URLs. The list is held by reference and counts as empty when null.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.second.model.EntityMiYouRankData;

import java.util.List;

/**
 * 蜜友收益排行榜
 */
public class RevenueRankingAdapter extends ABaseAdapter {
    /**
     * Not copied, so changes the caller makes to this list appear on the next bind.
     */
    private List<EntityMiYouRankData> mIncomeRankingList;

    public RevenueRankingAdapter(Context context, List<EntityMiYouRankData> objects) {
        super(context);
        this.mIncomeRankingList = objects;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_revenueranking;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        ImageView iv_head = holder.obtainView(convertView, R.id.iv_head);
        TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
        TextView tv_money = holder.obtainView(convertView, R.id.tv_money);
        TextView tv_No = holder.obtainView(convertView, R.id.tv_No);

        // 图片
        if (!StringUtils.isEmpty(mIncomeRankingList.get(position).getAccountAvatarUrl()) &&
                !mIncomeRankingList.get(position).getAccountAvatarUrl().startsWith("http")) {
            // Only a non-empty path that does not start with "http" gets IMAGE_URL_LOOKUP in
            // front, as with "a/b.jpg". A full URL or an empty path goes unchanged to
            // displayAvatarHttpUrl below.
            ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.IMAGE_URL_LOOKUP + mIncomeRankingList.get(position).getAccountAvatarUrl(), iv_head, false);
        } else {
            ImageLoaderMgr.getInstance().displayAvatarHttpUrl(mIncomeRankingList.get(position).getAccountAvatarUrl(), iv_head, false);
        }
        tv_name.setText(mIncomeRankingList.get(position).getAccountName());
        tv_money.setText("￥" + mIncomeRankingList.get(position).getTotalIncome().toString());
        // Rank labels start at 4: position 0 shows "4" and position 1 shows "5", so the rows are
        // numbered as if three ranks come before them.
        tv_No.setText(String.valueOf(position + 4));
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mIncomeRankingList == null ? 0 : mIncomeRankingList.size();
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
