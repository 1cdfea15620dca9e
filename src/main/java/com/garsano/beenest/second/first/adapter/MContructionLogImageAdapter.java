/*
 * Shows photo thumbnails in a grid, one EntityUrl per cell. Each image is loaded through
 * ImageLoaderMgr from the image_url string resource followed by the entry's fileId. The
 * construction log and question detail adapters create it with their own per-row photo lists.
 */
package com.garsano.beenest.second.first.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.view.SquareImageView;
import com.garsano.beenest.second.first.model.EntityUrl;

import java.util.ArrayList;

/**
 *@TODO 施工日志图片
 */
public class MContructionLogImageAdapter extends ABaseAdapter {

    private ArrayList<EntityUrl> mList;
    private Activity mContext;

    public MContructionLogImageAdapter(Activity context, ArrayList<EntityUrl> pics) {
        super(context);
        mContext = context;
        mList = pics;
    }

    @Override
    public int getCount() {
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

    @Override
    public int itemLayoutRes() {
        return R.layout.item_image_log;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        SquareImageView iv_img = holder.obtainView(convertView, R.id.iv_img);
        EntityUrl entityUrl = mList.get(position);
        // The address is image_url followed directly by fileId, with no separator added. The
        // "_500_500" and false arguments are passed to the loader as given.
        ImageLoaderMgr.getInstance().display(mContext.getResources().getString(R.string.image_url) + entityUrl.getFileId(), iv_img, "_500_500", false);
        return convertView;
    }

}
