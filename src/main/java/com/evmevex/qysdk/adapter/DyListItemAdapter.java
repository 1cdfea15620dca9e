/*
 * Lays out device channels two to a row, so row n shows list entries 2n and 2n+1. Each half shows
 * the channel name and a cover image loaded from the lookup base URL plus the item's cover path,
 * or a fallback drawable when the path is null. Tapping either half starts QyVideoControlActivity
 * with that entry's channel number, id, upload flag, serial and name as extras. The row count in
 * getCount and the hidden right half of an odd last row must stay in step, so that no index past
 * the end of the list is read.
 */
package com.evmevex.qysdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevex.qysdk.activity.QyVideoControlActivity;
import com.evmevex.qysdk.model.EntityQyListItem;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;

import java.util.ArrayList;

public class DyListItemAdapter extends ABaseAdapter {
    private ArrayList<EntityQyListItem> mList;
    private Context myContext;

    public DyListItemAdapter(Context context, ArrayList<EntityQyListItem> listData) {
        super(context);
        myContext = context;
        mList = listData;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_qylist1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView imageView1 = holder.obtainView(convertView, R.id.imageView1);
        ImageView imageView2 = holder.obtainView(convertView, R.id.imageView2);
        TextView tv_name1 = holder.obtainView(convertView, R.id.tv_name1);
        TextView tv_name2 = holder.obtainView(convertView, R.id.tv_name2);
        View view1 = holder.obtainView(convertView, R.id.view1);
        View view2 = holder.obtainView(convertView, R.id.view2);
        // The left half always exists: getCount rounds up, so 2 * position is at most size - 1.
        EntityQyListItem item1 = mList.get(position * 2);
        tv_name1.setText(item1.getChanName());
        if (item1.getCoverUrl() != null) {
            ImageLoaderMgr.getInstance().displayQy(ApiConfig.IMAGE_URL_LOOKUP + item1.getCoverUrl(), imageView1, "_300_300", false);
        } else {
            imageView1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.play_bg));
        }
        // With an odd size the last row has only a left entry. For 5 items getCount is 3, row 2
        // shows index 4, and index 5 would be out of range, so the right half is hidden and made
        // unclickable instead of filled.
        if (position == getCount() - 1 && mList.size() % 2 == 1) {
            view2.setClickable(false);
            view2.setVisibility(View.INVISIBLE);
        } else {
            // Visibility and clickability are set back explicitly because a recycled row may
            // earlier have been a hidden odd last row.
            view2.setClickable(true);
            view2.setVisibility(View.VISIBLE);
            EntityQyListItem item2 = mList.get(position * 2 + 1);
            tv_name2.setText(item2.getChanName());
            if (item2.getCoverUrl() != null) {
                ImageLoaderMgr.getInstance().displayQy(ApiConfig.IMAGE_URL_LOOKUP + item2.getCoverUrl(), imageView2, "_300_300", false);
            } else {
                imageView2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.play_bg));
            }

        }
        // Listeners are reattached on every bind and capture the final position, so each tap
        // re-reads the entry for this row's index at click time.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntityQyListItem item1 = mList.get(position * 2);
                Intent intent = new Intent(myContext, QyVideoControlActivity.class);
                intent.putExtra("chanNo", item1.getChanNo());
                intent.putExtra("id", item1.getId());
                intent.putExtra("canUpload", item1.getCanUpload());
                intent.putExtra("deviceSerial", item1.getDeviceSerial());
                intent.putExtra("name", item1.getChanName());
                myContext.startActivity(intent);

            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntityQyListItem item2 = mList.get(position * 2 + 1);
                Intent intent = new Intent(myContext, QyVideoControlActivity.class);
                intent.putExtra("chanNo", item2.getChanNo());
                intent.putExtra("name", item2.getChanName());
                intent.putExtra("id", item2.getId());
                intent.putExtra("canUpload", item2.getCanUpload());
                intent.putExtra("deviceSerial", item2.getDeviceSerial());
                myContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // Rows are the item count halved and rounded up. For example, 5 items give 2 + 1 = 3 rows,
        // 4 items give 2 rows, and a null list gives none.
        return mList == null ? 0 : (mList.size() / 2 + mList.size() % 2);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
