/*
 * Lists questions, one EntityQuestionList per row, showing the title, the asker's name, the
 * relative time and a number from the entry. Two icons are toggled per row: img_qiu appears only
 * when the tag equals 4, and img_haveimg appears only when the attachments string is not empty.
 */
package com.garsano.beenest.second.first.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.first.model.EntityQuestionList;

import java.util.ArrayList;

public class QuestionListAdapter extends ABaseAdapter {

    /**
     * Holds the caller's list rather than a copy, and it is read without a null check, so the list
     * passed in must not be null.
     */
    private final ArrayList<EntityQuestionList> mList;
    private final Activity myContext;

    public QuestionListAdapter(Activity context, ArrayList<EntityQuestionList> list) {
        super(context);
        myContext = context;
        mList = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_questionlist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
                        ViewHolder holder) {
        final ImageView img_haveimg = holder.obtainView(convertView, R.id.img_haveimg);
        final ImageView img_qiu = holder.obtainView(convertView, R.id.img_qiu);
        TextView tv_title = holder.obtainView(convertView, R.id.tv_title);
        TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
        TextView tv_number = holder.obtainView(convertView, R.id.tv_number);
        TextView tv_time = holder.obtainView(convertView, R.id.tv_time);
        EntityQuestionList questionInfo = mList.get(position);
        tv_name.setText(questionInfo.getAccountName());
        tv_time.setText(questionInfo.getDiffTimeFormatter());
        tv_number.setText(questionInfo.getRevoverNumber());
        tv_title.setText(questionInfo.getTitle());
        // Both branches set visibility because a recycled row still carries the previous
        // question's icon state; any tag other than 4 hides the icon.
        if (questionInfo.getTag() == 4) {
            img_qiu.setVisibility(View.VISIBLE);
        } else {
            img_qiu.setVisibility(View.GONE);
        }
        // StringUtils.isEmpty decides here, so a question with no attachments hides the picture
        // icon.
        if (!StringUtils.isEmpty(questionInfo.getAttachments())) {
            img_haveimg.setVisibility(View.VISIBLE);
        } else {
            img_haveimg.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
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
