/*
 * Shows a question's attached photos as a single list row holding a thumbnail grid, reusing the
 * construction log row layout. getCount is 1 when there are photos and 0 otherwise. getView copies
 * the photos into an ArrayList that backs both the MContructionLogImageAdapter grid and the
 * ReviewImagesActivity launch. A thumbnail tap first records the screen bounds of every laid-out
 * thumbnail into the shared EntityUrl objects, then opens the viewer at the tapped index.
 */
package com.garsano.beenest.second.first.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.view.SquareImageView;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.EntityUrl;

import java.util.ArrayList;
import java.util.List;

/**
 *@TODO 问题详情的图片
 */
public class QuestionDetailsHeadAdapter extends ABaseAdapter {
    private Activity mContext;
    /**
     * The photos to show; this is read only when getView builds its copy.
     */
    private List<EntityUrl> mList;
    private Integer mRequirementId;
    private Integer mIsEnd;

    public void setIsEnd(Integer isEnd) {
        mIsEnd = isEnd;
    }

    public QuestionDetailsHeadAdapter(Activity context, List<EntityUrl> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
    }

    public void setRequirementId(int requirementId) {
        this.mRequirementId = requirementId;
    }

    @Override
    public int getCount() {
        // Example: three photos give one row, while an empty or null list gives none, so getView
        // is only reached with a non-empty list.
        return mList == null || mList.isEmpty() ? 0 : 1;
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
        TextView tv_time = holder.obtainView(convertView, R.id.tv_time);
        TextView tv_dayNumber = holder.obtainView(convertView, R.id.tv_dayNumber);
        TextView tv_descript = holder.obtainView(convertView, R.id.tv_descript);
        TextView tv_descript2 = holder.obtainView(convertView, R.id.tv_descript2);
        final GridView myGridView = holder.obtainView(convertView, R.id.myGridView);
        // The copy is an ArrayList so it can be put into the Intent as a Serializable extra.
        // addAll copies references, so the coordinate setters below also change the EntityUrl
        // objects held in mList.
        final ArrayList<EntityUrl> mMyList = new ArrayList<EntityUrl>();
        mMyList.addAll(mList);
        if (mMyList != null && mMyList.size() > 0) {
            myGridView.setVisibility(View.VISIBLE);
            // 最多每行显示3个
            int size = mMyList.size();
            // The column count follows the photo count up to three: one photo gives one column,
            // and four photos wrap into two rows of three.
            if (size == 1) {
                myGridView.setNumColumns(1);
            } else if (size == 2) {
                myGridView.setNumColumns(2);
            } else if (size == 3) {
                myGridView.setNumColumns(3);
            } else {
                myGridView.setNumColumns(3);
            }
            // This is the same image adapter used by the construction log rows, whose cells the
            // click loop below casts to SquareImageView.
            myGridView.setAdapter(new MContructionLogImageAdapter(mContext, mMyList));
            myGridView.setOnItemClickListener(new NoDoubleItemClickListener() {
                @Override
                public void onDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Laid-out child i is paired with photo i, and the bounds are read at tap time
                    // so they match the screen as it is then.
                    for (int i = 0; i < myGridView.getChildCount(); i++) {
                        EntityUrl entityUrl = mMyList.get(i);
                        SquareImageView squareImageView = (SquareImageView) myGridView.getChildAt(i);
                        int[] loc = new int[2];
                        squareImageView.getLocationOnScreen(loc);
                        entityUrl.setX(loc[0]);
                        entityUrl.setY(loc[1]);
                        entityUrl.setHeight(squareImageView.getHeight());
                        entityUrl.setWidth(squareImageView.getWidth());
                    }

                    Intent intent = new Intent(mContext, ReviewImagesActivity.class);
                    intent.putExtra("images", mMyList);
                    // The index of the tapped grid cell, not the outer row position.
                    intent.putExtra("position", position);
                    intent.putExtra("isaddhttp", true);
                    mContext.startActivity(intent);
                    // Passing 0 for both animations turns off the default transition.
                    mContext.overridePendingTransition(0, 0);
                }
            });
        } else {
            myGridView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
