/*
 * Lists gift packages, showing each package's name, value, receive rule, and a status label
 * derived from its receive state. The icon comes from a fixed drawable array cycled by position.
 * The divider under the last row is hidden.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.second.second.model.EntityHoneyPackageData;

import java.util.ArrayList;
import java.util.List;

public class MiyouPackageListAdapter extends ABaseAdapter {
    /**
     * Indexed by position modulo its length. With a single entry, every row gets the same icon.
     */
    private int[] drawables = new int[] {
            R.mipmap.libao_ic_gift_new
    };

    private Context mContext;
    private List<EntityHoneyPackageData> mList=new ArrayList<EntityHoneyPackageData>();

    /**
     * Replaces the field's initial empty list with the caller's list. That list must not be null,
     * because getCount calls size on it.
     */
    public MiyouPackageListAdapter(Context context, List<EntityHoneyPackageData> objects) {
        super(context);
        this.mContext = context;
        this.mList = objects;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_miyou_package_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv_icon=holder.obtainView(convertView,R.id.iv_icon);
        iv_icon.setBackgroundResource(drawables[position % drawables.length]);
        View view_bottom=holder.obtainView(convertView,R.id.view_bottom);
        // Only the final row hides its bottom divider. For example, with 4 packages rows 0 to 2
        // show it and row 3 does not.
        view_bottom.setVisibility(position==getCount()-1?View.GONE:View.VISIBLE);
        TextView tv_name=holder.obtainView(convertView,R.id.tv_package_name);
        TextView tv_receiveRule=holder.obtainView(convertView,R.id.tv_package_receiveRule);
        TextView tv_value=holder.obtainView(convertView,R.id.tv_package_value);
        TextView tv_instructions=holder.obtainView(convertView,R.id.tv_package_instructions);
        tv_name.setText(mList.get(position).getName());
        tv_value.setText("￥"+mList.get(position).getValue().toString());
        tv_receiveRule.setText(mList.get(position).getReceiveRule());
        // The state string is turned into a fixed label, so the raw state value is never shown.
        tv_instructions.setText(switchReceiveState(mList.get(position).getReceiveState()));
        return convertView;
    }
    /**
     * Maps a receive state constant to its label. equals is called on the constants, so a null or
     * unknown state returns an empty string instead of throwing.
     */
    private String switchReceiveState(String receiveState){
        if (EntityHoneyPackageData.RECEIVESTATES_UNRECEIVE.equals(receiveState)){
            return "未领取";
        }else if (EntityHoneyPackageData.RECEIVESTATES_AUDIT.equals(receiveState)){
            return "待审核";
        }else   if (EntityHoneyPackageData.RECEIVESTATES_ALREADYRECEIVE.equals(receiveState)){
            return "已领取";
        }else  if (EntityHoneyPackageData.RECEIVESTATES_RECEIVEFAILURE.equals(receiveState)){
            return "领取失败";
        }
        return "";
    }

    @Override
    public int getCount() {
        return mList.size();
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
