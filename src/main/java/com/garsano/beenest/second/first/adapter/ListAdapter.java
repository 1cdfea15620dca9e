/*
 * Shows construction-log entries two to a row and adds a stage icon to each cell: row p binds
 * entries 2p and 2p+1, and iv3 and iv4 show an icon chosen from the entry's stage. Names and
 * images come from the entry's name and attached file id, with bg_other when no file is attached,
 * and a tap opens MContructionLogActivity with the entry's id and state. The list is kept by
 * reference, so the caller's edits appear on the next redraw.
 */
package com.garsano.beenest.second.first.adapter;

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
import com.garsano.beenest.second.first.constructionlog.MContructionLogActivity;
import com.garsano.beenest.second.first.model.EntitySeeLogListItem;

import java.util.ArrayList;

public class ListAdapter extends ABaseAdapter {
    /**
     * Row p reads the entries at index 2p and 2p+1.
     */
    private ArrayList<EntitySeeLogListItem> mList;
    private Context myContext;

    public ListAdapter(Context context, ArrayList<EntitySeeLogListItem> list) {
        super(context);
        myContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // Rows are half the entry count rounded up: 7 entries give 7/2 + 7%2 = 3 + 1 = 4 rows.
        return mList == null ? 0 : (mList.size() / 2 + mList.size() % 2);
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
        return R.layout.item_seeloglist;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv1 = holder.obtainView(convertView, R.id.imageView1);
        ImageView iv2 = holder.obtainView(convertView, R.id.imageView2);
        ImageView iv3 = holder.obtainView(convertView, R.id.imageView3);
        // iv4 is filled only for rows that have a right entry.
        ImageView iv4 = holder.obtainView(convertView, R.id.imageView4);
        TextView tv_name1 = holder.obtainView(convertView, R.id.tv_name1);
        TextView tv_name2 = holder.obtainView(convertView, R.id.tv_name2);
        View view1 = holder.obtainView(convertView, R.id.view1);
        View view2 = holder.obtainView(convertView, R.id.view2);

        EntitySeeLogListItem item1 = mList.get(position * 2);
        tv_name1.setText(item1.getName());
        //给imageView1显示图片
        if (item1.getObject()!=null){
            //图片
            ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP+item1.getObject().getFileId(),iv1,"_300_300", false);
        }else{
            iv1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.bg_other));
        }

        // The hydropower icon is chosen from getItemModeName and the other stages from getState;
        // the chain stops at the first match, and a value matching none sets no icon.
        if (item1.getItemModeName().equals("ProjectHydropower")) {//给imageView3显示图片
            iv3.setImageResource(R.mipmap.ic_other_shuidian);
        } else if (item1.getState().equals("ProjectMudWood")) {
            iv3.setImageResource(R.mipmap.ic_other_nimu);
        } else if (item1.getState().equals("ProjectCoating")) {
            iv3.setImageResource(R.mipmap.ic_other_tuliao);
        } else if (item1.getState().equals("ProjectInstall")) {
            // 安装阶段不设置图标
        } else if (item1.getState().equals("ProjectCompleted")) {
            iv3.setImageResource(R.mipmap.ic_other_wangong);
        }

        // With an odd count only the last row lacks a right entry (7 entries: row 3 would need
        // index 7), so the right cell is hidden and unclickable; the else branch makes it visible
        // again for recycled rows.
        if (position == getCount() - 1 && mList.size() % 2 == 1) {
            view2.setClickable(false);
            view2.setVisibility(View.INVISIBLE);
        } else {
            view2.setClickable(true);
            view2.setVisibility(View.VISIBLE);
            EntitySeeLogListItem item2 = mList.get(position * 2 + 1);

            // Same stage mapping as the left cell, except that the install stage here shows the
            // anzhuang icon.
            if (item2.getItemModeName().equals("ProjectHydropower")) {
                iv4.setImageResource(R.mipmap.ic_other_shuidian);
            } else if (item2.getState().equals("ProjectMudWood")) {
                iv4.setImageResource(R.mipmap.ic_other_nimu);
            } else if (item2.getState().equals("ProjectCoating")) {
                iv4.setImageResource(R.mipmap.ic_other_tuliao);
            } else if (item2.getState().equals("ProjectInstall")) {
                iv4.setImageResource(R.mipmap.ic_other_anzhuang);
            } else if (item2.getState().equals("ProjectCompleted")) {
                iv4.setImageResource(R.mipmap.ic_other_wangong);
            }
            tv_name2.setText(item2.getName());
            //给imageView2显示图片
            if (item2.getObject()!=null){
                    //图片
                ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP+item2.getObject().getFileId(),iv2,"_300_300", false);
            }else{
                iv2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.bg_other));
            }
        }

        // Listeners are replaced on every bind, so a recycled row opens the entry at its current
        // position.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntitySeeLogListItem requirementList = mList.get(position * 2);
                //点击事件
                Intent intent = new Intent(myContext, MContructionLogActivity.class);
                intent.putExtra("key_id",requirementList.getId());   //id
                intent.putExtra("key_step",requirementList.getState());  //大阶段
                myContext.startActivity(intent);
            }
        });

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntitySeeLogListItem requirementList2 = mList.get(position * 2 + 1);
                //点击事件
                Intent intent = new Intent(myContext, MContructionLogActivity.class);
                intent.putExtra("key_id",requirementList2.getId());
                intent.putExtra("key_step",requirementList2.getState());
                myContext.startActivity(intent);
            }
        });

        return convertView;
    }

}
