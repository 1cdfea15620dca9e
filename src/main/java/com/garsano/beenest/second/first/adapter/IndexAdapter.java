/*
 * Shows case entries one per row in item_firstfragment_case: each row loads the case picture from
 * ApiConfig.IMAGE_URL_LOOKUP plus the picture path and labels the row by its package type.
 */
package com.garsano.beenest.second.first.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.second.first.model.CasesList;

import java.util.ArrayList;

public class IndexAdapter extends ABaseAdapter {

    private final ArrayList<CasesList> arrayList;

    public IndexAdapter(Activity activity, ArrayList<CasesList> arrayList) {
        super(activity);
        this.arrayList = arrayList;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_firstfragment_case;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView imageView = holder.obtainView(convertView, R.id.imageView);
        TextView label = holder.obtainView(convertView, R.id.tv_label);

        CasesList casesList = arrayList.get(position);
        // Only the types 688 and 1288 set the label, each with its own background and a two-line
        // text; any other type leaves the label's background and text as they were.
        if (casesList.getType().equals("688")) {
            label.setBackgroundResource(R.mipmap.bg_bianqianzi);
            label.setText("688\n套餐");
        } else if (casesList.getType().equals("1288")) {
            label.setBackgroundResource(R.mipmap.bg_bianqianlan);
            label.setText("1288\n套餐");
        }

        // Loaded with the "_500_500" argument, where the paired lists pass "_300_300".
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + casesList.getCasePic(), imageView, "_500_500", false);


        return convertView;
    }

    @Override
    public int getCount() {
        // One row per case, unlike the paired adapters; the list must not be null here.
        return arrayList.size();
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
