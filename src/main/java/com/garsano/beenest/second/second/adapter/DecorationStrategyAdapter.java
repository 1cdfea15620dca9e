/*
 * Lists decoration strategy articles, each with a thumbnail, title and description. Tapping a row
 * opens WebActivity with the article title under "web_title" and its url under "web_url". Rows are
 * read from mList by position, and a null list shows zero rows.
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
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.second.model.EntityStrategy;

import java.util.List;

public class DecorationStrategyAdapter extends ABaseAdapter {

    private final List<EntityStrategy> mList;
    private Context mContext;
    private int mType;

    public DecorationStrategyAdapter(Context context, List<EntityStrategy> mList_strategy) {
        super(context);
        this.mContext = context;
        this.mList = mList_strategy;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_decorationstrategy;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        ImageView iv_case = (ImageView) holder.obtainView(convertView, R.id.iv_case);
        TextView tv_title = (TextView) holder.obtainView(convertView, R.id.tv_title);
        TextView tv_content = (TextView) holder.obtainView(convertView, R.id.tv_content);


        final EntityStrategy item = mList.get(position);
        // The thumbnail loads from the lookup base plus the article image, using a smaller size
        // suffix than the case cards.
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getStrategyShowImg(), iv_case, "_300_300");
        tv_title.setText(item.getStrategyTitle());
        // Concatenation with an empty string makes the value text whatever its type; a null
        // description shows as the word null.
        tv_content.setText("" + item.getStrategyDesc());

        // The listener is set on every bind so a reused row opens the article it currently shows.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("web_title", item.getStrategyTitle());
                intent.putExtra("web_url", item.getUrl());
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
