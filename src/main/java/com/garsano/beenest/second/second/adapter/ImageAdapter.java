/*
 * Shows an array of image paths as item_image rows, each loaded from IMAGE_URL_LOOKUP plus the
 * path with a "_500_500" suffix, and treats a null array as empty.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;

public class ImageAdapter extends ABaseAdapter {

    private Context mContext;
    private String[] mArray;

    public ImageAdapter(Context context, String[] list) {
        super(context);
        this.mContext = context;
        this.mArray = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // Each row's image view is looked up through the holder before the path at this position
        // is loaded into it.
        ImageView iv_case = (ImageView) holder.obtainView(convertView, R.id.iv_case);
        //显示图片
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + mArray[position],iv_case,"_500_500");
        return convertView;
    }

    @Override
    public int getCount() {
        // A null array gives zero rows, so mArray is not indexed.
        return mArray == null ? 0 : mArray.length;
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
