/*
 * Shows a list of entries as rows of two cards, each card naming an entry and showing a picture
 * chosen by the entry's code. getCount halves the entry count, rounding up. getView maps row
 * position p to entry 2p on the left and entry 2p+1 on the right, and hides the right card on the
 * last row when the count is odd. Tapping a card opens WebActivity with that entry's name as the
 * page title and its value as the URL.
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
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.first.model.Entity3DItem;

import java.util.ArrayList;

/**
 * @FileName M3DListAdapter.java
 * @package com.garsano.beenest.second.first.adapter;
 * @TODO 3D荟
 */
public class M3DListAdapter extends ABaseAdapter {

    /**
     * Used to load the card drawables and to start WebActivity from the click listeners.
     */
    private Context myContext;
    /**
     * A flat list that rows read in pairs, so its order decides which two entries share a row.
     */
    private ArrayList<Entity3DItem> mList;

    public M3DListAdapter(Context context, ArrayList<Entity3DItem> list) {
        super(context);
        myContext = context;
        mList = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_qylist1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView image1 = holder.obtainView(convertView, R.id.imageView1);
        ImageView image2 = holder.obtainView(convertView, R.id.imageView2);
        TextView tv_name1 = holder.obtainView(convertView, R.id.tv_name1);
        TextView tv_name2 = holder.obtainView(convertView, R.id.tv_name2);
        View view1 = holder.obtainView(convertView, R.id.view1);
        View view2 = holder.obtainView(convertView, R.id.view2);
        //左边
        Entity3DItem cultureInfo1 = mList.get(position * 2);
        // The left entry exists for every row below getCount: 2p is at most size-1, so index 2p is
        // always inside the list.
        tv_name1.setText(cultureInfo1.getName());
        // Codes must match exactly, including case. Any code outside these five falls through to
        // the bg_other drawable.
        if (cultureInfo1.getCode().equals("yz_3d_post_modern")) {
            image1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_post_modern));
        } else if (cultureInfo1.getCode().equals("yz_3d_northern_europe")) {
            image1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_northern_europe));
        } else if (cultureInfo1.getCode().equals("yz_3d_hefengxinjing")) {
            image1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_hefengxinjing));
        } else if (cultureInfo1.getCode().equals("yz_3d_tianyu_garden")) {
            image1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_tianyu_garden));
        } else if (cultureInfo1.getCode().equals("yz_3d_golden_bay")) {
            image1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_golden_bay));
        }
        else {
            image1.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.bg_other));
        }
        // Example with 5 entries: getCount is 3, the last row has position 2, and 5 % 2 is 1, so
        // the row shows only entry 4 on the left. With 4 entries the size is even, so row 1 shows
        // entries 2 and 3.
        if (position == getCount() - 1 && mList.size() % 2 == 1) {//只有当前item是奇数的时候，最后两个是出现一个的item
            view2.setClickable(false);
            // INVISIBLE, unlike GONE, keeps the empty card's space in the row layout.
            view2.setVisibility(View.INVISIBLE);
        } else {
            // Rows are recycled, so a view hidden for an odd last row must be made visible and
            // clickable again when it is reused for a full row.
            view2.setClickable(true);
            view2.setVisibility(View.VISIBLE);
            //右边
            Entity3DItem cultureInfo2 = mList.get(position * 2 + 1);
            tv_name2.setText(cultureInfo2.getName());
            if (cultureInfo2.getCode().equals("yz_3d_post_modern")) {
                image2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_post_modern));
            } else if (cultureInfo2.getCode().equals("yz_3d_northern_europe")) {
                image2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_northern_europe));
            } else if (cultureInfo2.getCode().equals("yz_3d_hefengxinjing")) {
                image2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_hefengxinjing));
            } else if (cultureInfo2.getCode().equals("yz_3d_tianyu_garden")) {
                image2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_tianyu_garden));
            } else if (cultureInfo2.getCode().equals("yz_3d_golden_bay")) {
                image2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.yz_3d_golden_bay));
            } else {
                image2.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.bg_other));
            }
        }
        // The listeners are replaced on every bind and capture this row's position, so a recycled
        // view opens the entry it now shows.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Entity3DItem caseInfo = mList.get(position * 2);
                Intent intent = new Intent(myContext, WebActivity.class);
                intent.putExtra("web_title", caseInfo.getName());
                intent.putExtra("web_url", caseInfo.getValue());
                myContext.startActivity(intent);
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read from the list when the card is tapped, not when the row is
                // bound.
                Entity3DItem caseInfo = mList.get(position * 2 + 1);
                Intent intent = new Intent(myContext, WebActivity.class);
                intent.putExtra("web_title", caseInfo.getName());
                intent.putExtra("web_url", caseInfo.getValue());
                myContext.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        // Rounds up: 5 entries give 5/2 + 5%2 = 2 + 1 = 3 rows, and a null list gives 0 rows.
        return mList == null ? 0 : (mList.size() / 2 + mList.size() % 2);
    }

    @Override
    public Object getItem(int position) {
        // Entries are not exposed through getItem; the mapping from row to entries exists only
        // inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
