/*
 * Shows decoration projects as rows of type, state and publish time, one row per entry of the list
 * passed to the constructor.
 */
package com.garsano.beenest.second.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.decoration.model.EntityProject;

import java.util.List;

public class DecorationLoanAdapter extends ABaseAdapter {
    private final int mType;
    private Context mContext;
    private List<EntityProject> mList;

    public DecorationLoanAdapter(int type, Context context, List<EntityProject> list) {
        super(context);
        mType = type;
        mContext = context;
        mList = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_mydecoration_loan;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        TextView tv_title = holder.obtainView(convertView, R.id.tv_title);
        TextView tv_state = holder.obtainView(convertView, R.id.tv_state);
        TextView tv_time = holder.obtainView(convertView, R.id.tv_time);

        // Positions run from 0 to getCount() - 1, so each one indexes a real entry.
        EntityProject item = mList.get(position);
        tv_title.setText(item.getType());
        tv_state.setText(item.getState());
        // The publish time is converted with Long.valueOf before StringUtils.long2Date4 formats it
        // for display.
        tv_time.setText(StringUtils.long2Date4(Long.valueOf(item.getPublishTime())));

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked to index it.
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
