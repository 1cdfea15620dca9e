/*
 * Binds each project manager record to a list row showing the name, the address and work age in
 * brackets, the order count, a head image, and up to three case pictures from the record's
 * attachment list. ABaseAdapter calls getView with a ViewHolder for each row. Every bound row gets
 * a click handler that opens ManagerDetailActivity with that record's id. The caller's list is
 * held by reference, so changes to it appear on the next bind.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.second.second.ManagerDetailActivity;
import com.garsano.beenest.second.second.model.EntityDecorationTeam;
import com.garsano.beenest.second.second.model.EntityDecorationTeamCase;
import com.garsano.beenest.second.second.model.EntityListDecorationTeamCase;

import java.util.List;

/**
 * 项目经理列表适配器
 *
 */
public class ManagerListAdapter extends ABaseAdapter {
    /**
     * Kept so that row clicks can build the Intent and start the detail activity.
     */
    private Context mContext;
    /**
     * Not copied. getCount treats null as empty, so getView is only asked for rows when the list
     * exists.
     */
    private final List<EntityDecorationTeam> mList;

    public ManagerListAdapter(Context context, List<EntityDecorationTeam> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_manager_list;
    }

    /**
     * Each call sets every text, visibility and listener again, because convertView may be a
     * recycled row that still shows another manager's data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final ImageView civ_head = holder.obtainView(convertView, R.id.civ_head);
        GridView myGridView = holder.obtainView(convertView, R.id.myGridView);
        TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
        TextView tv_descript = holder.obtainView(convertView, R.id.tv_descript);
        TextView tv_num = holder.obtainView(convertView, R.id.tv_num);

        final ImageView iv_case1 = holder.obtainView(convertView, R.id.iv_case1);
        final ImageView iv_case2 = holder.obtainView(convertView, R.id.iv_case2);
        final ImageView iv_case3 = holder.obtainView(convertView, R.id.iv_case3);

        final EntityDecorationTeam item = mList.get(position);
        tv_name.setText(item.getProjectManagerName());
        // For example, address "X" with work age 5 gives "[X 5年]".
        tv_descript.setText("[" + item.getAddress() + " " + item.getWorkAge() + "年" + "]");
        tv_num.setText(item.getSlipNum() + "单");
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getProjectManagerUrl(), civ_head); // 头像

        // If the case object is missing, or its list is missing or empty, all three slots are set
        // to GONE so they take no space, and the grid is hidden too.
        if (item.getCases() == null || item.getCases().getAttachmentList() == null || item.getCases().getAttachmentList().size() <= 0) {
            iv_case1.setVisibility(View.GONE);
            iv_case2.setVisibility(View.GONE);
            iv_case3.setVisibility(View.GONE);
            myGridView.setVisibility(View.GONE);
        } else {
            EntityListDecorationTeamCase cases = item.getCases();
            List<EntityDecorationTeamCase> attachmentList = cases.getAttachmentList();
            // With one or two images, the unused slots are set to INVISIBLE rather than GONE, so
            // the filled slots keep their place in the row.
            if(attachmentList.size() == 1) {
                iv_case1.setVisibility(View.VISIBLE);
                iv_case2.setVisibility(View.INVISIBLE);
                iv_case3.setVisibility(View.INVISIBLE);
                ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + attachmentList.get(0).getImageUrl(), iv_case1,"_300_300");
            } else if (attachmentList.size() == 2) {
                iv_case1.setVisibility(View.VISIBLE);
                iv_case2.setVisibility(View.VISIBLE);
                iv_case3.setVisibility(View.INVISIBLE);
                ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + attachmentList.get(0).getImageUrl(), iv_case1,"_300_300");
                ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + attachmentList.get(1).getImageUrl(), iv_case2,"_300_300");
            } else {
                iv_case1.setVisibility(View.VISIBLE);
                iv_case2.setVisibility(View.VISIBLE);
                iv_case3.setVisibility(View.VISIBLE);
                ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + attachmentList.get(0).getImageUrl(), iv_case1,"_300_300");
                ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + attachmentList.get(1).getImageUrl(), iv_case2,"_300_300");
                ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + attachmentList.get(2).getImageUrl(), iv_case3,"_300_300");
            }
        }
        // The listener is set on every bind so that it captures this position's item. Otherwise a
        // recycled row would open the manager it showed before.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ManagerDetailActivity.class);
                // The id is passed under the key "key_id", and the receiving activity has to read
                // it with that same key.
                intent.putExtra("key_id", item.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows.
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
