/*
 * Lists feedback questions in item_feedback_ask rows and marks the single question whose id equals
 * checkId with a check icon. The owner reads and writes checkId through the getter and setter, and
 * rows pick up a new value when they are next bound.
 */
package com.garsano.beenest.second.second.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.second.second.model.EntityFeedBackAsk;

import java.util.List;

public class FeedBackAskAdapter extends ABaseAdapter {

    private Activity mContext;
    private List<EntityFeedBackAsk.Data> mFeedBackAsk;
    /**
     * Defaults to 0, so until setCheckId is called only a question whose id is 0 gets the check.
     */
    private long checkId;

    public FeedBackAskAdapter(Activity context,List<EntityFeedBackAsk.Data> list) {
        super(context);
        this.mContext = context;
        this.mFeedBackAsk = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_feedback_ask;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView mTvContent = (TextView) holder.obtainView(convertView, R.id.tv_content);
        ImageView mIvCheck = (ImageView) holder.obtainView(convertView, R.id.iv_check);
        mTvContent.setText(mFeedBackAsk.get(position).getQuestion());
        // Row ids are compared with checkId, so duplicate ids would each show the check.
        if (mFeedBackAsk.get(position).getId() == checkId) {
            mIvCheck.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so text alignment stays the same
            // whether or not a row is checked.
            mIvCheck.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Assumes a non-null list.
        return mFeedBackAsk.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public long getCheckId() {
        return checkId;
    }

    /**
     * This stores the id only; rows already on screen keep their old check state until they are
     * bound again.
     */
    public void setCheckId(long checkId) {
        this.checkId = checkId;
    }
}
