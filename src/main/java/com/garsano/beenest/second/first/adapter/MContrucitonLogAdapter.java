/*
 * Lists construction log entries, one per row, showing the node name, the content, the project
 * manager and a grid of photo thumbnails. getView parses each entry's imagesUrl JSON into
 * EntityUrl objects and hands them to MContructionLogImageAdapter to fill the grid. When a
 * thumbnail is tapped, the handler records the screen bounds of every laid-out thumbnail and then
 * opens ReviewImagesActivity. The host is held as MContructionLogActivity so it can both start
 * that activity and set its transition.
 */
package com.garsano.beenest.second.first.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.SquareImageView;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.constructionlog.MContructionLogActivity;
import com.garsano.beenest.second.first.model.EntityPageData;
import com.garsano.beenest.second.first.model.EntityUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@TODO 施工日志
 */
public class MContrucitonLogAdapter extends ABaseAdapter {
    /**
     * Needs an activity type, not a plain Context, because the grid click handler calls
     * overridePendingTransition.
     */
    private MContructionLogActivity mContext;
    private List<EntityPageData> mList;
    private Integer mRequirementId;
    private Integer mIsEnd;

    public void setIsEnd(Integer isEnd) {
        mIsEnd = isEnd;
    }

    public MContrucitonLogAdapter(MContructionLogActivity context, List<EntityPageData> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
    }

    public void setRequirementId(int requirementId) {
        this.mRequirementId = requirementId;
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
        return R.layout.item_contructionlog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_dayNumber = holder.obtainView(convertView, R.id.tv_dayNumber);
        TextView tv_descript = holder.obtainView(convertView, R.id.tv_descript);
        TextView tv_descript2 = holder.obtainView(convertView, R.id.tv_descript2);
        TextView tv_hours = holder.obtainView(convertView, R.id.tv_hours);
        // The time text is still filled in below, but the view is hidden while keeping its space.
        tv_hours.setVisibility(View.INVISIBLE);
        final GridView myGridView = holder.obtainView(convertView, R.id.myGridView);
        EntityPageData details = mList.get(position);
        tv_hours.setText(StringUtils.transformTime3(details.getCreateTime()));
        tv_dayNumber.setText(details.getNodeName());
        tv_descript.setText(details.getContent());
        tv_descript2.setText("项目经理: " + details.getProjectManagerName());
        // Built fresh on each bind, so this row's grid adapter and click handler share one list
        // that no other row touches.
        ArrayList<EntityUrl> mMyList = new ArrayList<EntityUrl>();
        try {
            // imagesUrl is read as a JSON array of objects, each with a string fileId, and only
            // fileId is copied into the new EntityUrl.
            JSONArray jsonArray = new JSONArray(mList.get(position).getImagesUrl());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                EntityUrl entityUrl = new EntityUrl();
                entityUrl.setFileId(jsonObject.getString("fileId"));
                mMyList.add(entityUrl);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing fileId is only logged. Entries parsed before the failure
            // are kept, and if none were parsed the grid is hidden below.
            e.printStackTrace();
        }
        if (mMyList != null && mMyList.size() > 0) {
            myGridView.setVisibility(View.VISIBLE);
            // 最多每行显示3个
            int size = mMyList.size();
            // The column count equals the photo count, up to three: 1 photo gives 1 column, 2 give
            // 2, and 5 give 3 columns over two rows.
            if (size == 1) {
                myGridView.setNumColumns(1);
            } else if (size == 2) {
                myGridView.setNumColumns(2);
            } else if (size == 3) {
                myGridView.setNumColumns(3);
            } else {
                myGridView.setNumColumns(3);
            }
            // A new image adapter is set on each bind because a recycled row may have been showing
            // another entry's photos.
            myGridView.setAdapter(new MContructionLogImageAdapter(mContext, mMyList));
            myGridView.setOnItemClickListener(new NoDoubleItemClickListener() {
                @Override
                public void onDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Copies each laid-out thumbnail's screen position and size into the entry at
                    // the same index, so the extras carry the bounds as they are at tap time.
                    for (int i = 0; i < myGridView.getChildCount(); i++) {
                        EntityUrl entityUrl = mMyList.get(i);
                        SquareImageView squareImageView = (SquareImageView) myGridView.getChildAt(i);
                        int[] loc = new int[2];
                        // getLocationOnScreen fills loc with x and then y, in screen pixels.
                        squareImageView.getLocationOnScreen(loc);
                        entityUrl.setX(loc[0]);
                        entityUrl.setY(loc[1]);
                        entityUrl.setHeight(squareImageView.getHeight());
                        entityUrl.setWidth(squareImageView.getWidth());
                    }

                    Intent intent = new Intent(mContext, ReviewImagesActivity.class);
                    intent.putExtra("images", mMyList);
                    // This position is the tapped grid cell; it shadows the row position passed to
                    // getView.
                    intent.putExtra("position", position);
                    intent.putExtra("isaddhttp", true);
                    mContext.startActivity(intent);
                    // Passing 0 for both resources turns off the default activity transition
                    // animation.
                    mContext.overridePendingTransition(0, 0);
                }
            });
        } else {
            // Rows with no photos collapse the grid entirely.
            myGridView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
