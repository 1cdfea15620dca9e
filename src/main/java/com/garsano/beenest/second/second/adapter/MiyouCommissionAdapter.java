/*
 * Shows commission income rows, each with an avatar, account name and total commission. When the
 * type is "common", a row also shows a line splitting the total into its two commission parts.
 * setData fills a list owned by the adapter, and setType picks the display mode. Both must be
 * called before rows are bound.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.second.model.EntityMiYouInCome;

import java.util.ArrayList;
import java.util.List;

public class MiyouCommissionAdapter extends ABaseAdapter {
    /**
     * Compared with "common" in getView. It must be set before any row is bound, because the
     * equals call fails on null.
     */
    private String type;
    /**
     * Owned by the adapter and never null, so getCount can call size on it directly.
     */
    private List<EntityMiYouInCome> data=new ArrayList<EntityMiYouInCome>();

    public MiyouCommissionAdapter(Context context) {
        super(context);
    }
    public void setType(String type){
        this.type=type;
    }
    /**
     * Copies the entries instead of keeping the caller's list. A null argument is ignored and the
     * old rows stay. Nothing here refreshes the view.
     */
    public void setData(List<EntityMiYouInCome> data){
        if (data!=null){
            this.data.clear();
            this.data.addAll(data);
        }
    }
    @Override
    public int itemLayoutRes() {
        return R.layout.item_miyou_commission_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_name=holder.obtainView(convertView,R.id.tv_name);
        TextView tv_content=holder.obtainView(convertView,R.id.tv_content);
        ImageView iv_avatar=holder.obtainView(convertView,R.id.iv_avatar);
        TextView tv_total_imcome=holder.obtainView(convertView,R.id.tv_total_imcome);
        // An empty avatar path falls back to the bundled default image instead of loading a URL.
        if (!StringUtils.isEmpty(data.get(position).getAccountAvatarUrl())){
            ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.IMAGE_URL_LOOKUP+data.get(position).getAccountAvatarUrl(),iv_avatar);
        }else{
            iv_avatar.setImageResource(R.mipmap.ic_touxiang);
        }
        tv_name.setText(data.get(position).getAccountName());
        tv_total_imcome.setText("￥"+data.get(position).getCommissionTotal().toString());
        // Any type other than "common" hides the breakdown line, centers the name vertically, and
        // aligns the total to the right and the vertical center.
        if (!type.equals("common")){
            tv_content.setVisibility(View.GONE);
            tv_total_imcome.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tv_name.setGravity(Gravity.CENTER_VERTICAL);
        }else{
            // For example, a first commission of 10 and a second of 5 give "推荐奖励￥10元，蜜友奖励￥5元".
            String content="推荐奖励￥"+data.get(position).getFirstCommission().toString()+"元，蜜友奖励￥"+data.get(position).getSecondCommission().toString()+"元";
            tv_content.setText(content);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return data.size();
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
