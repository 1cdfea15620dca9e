/*
 * Renders a list of groups. Each row shows a group's name above a nested list view, and that list
 * view's adapter is a DyListItemAdapter built from the group's device list. Rows come from the
 * item_qylist layout through the base adapter's view holder. The row count follows the size of the
 * list passed to the constructor, which is kept by reference rather than copied.
 */
package com.evmevex.qysdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmevex.qysdk.model.EntityPageData;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.view.MyListView;

import java.util.ArrayList;

public class DyListAdapter extends ABaseAdapter {
    private ArrayList<EntityPageData> mList;
    private Context myContext;

    public DyListAdapter(Context context, ArrayList<EntityPageData> listData) {
        super(context);
        myContext = context;
        mList = listData;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_qylist;
    }

    @Override
    public View getView(int i, View guangchbuView, ViewGroup viewGroup, ViewHolder holder) {
        TextView tv_title = holder.obtainView(guangchbuView, R.id.tv_title);
        EntityPageData data = mList.get(i);
        tv_title.setText(data.getName());
        MyListView myListView = holder.obtainView(guangchbuView, R.id.myListView);
        // A fresh item adapter is built on every bind, so a recycled row never keeps the previous
        // group's devices.
        DyListItemAdapter dyListItemAdapter = new DyListItemAdapter(myContext, data.getDeviceList());
        myListView.setAdapter(dyListItemAdapter);
        return guangchbuView;
    }

    @Override
    public int getCount() {
        return mList.size();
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
