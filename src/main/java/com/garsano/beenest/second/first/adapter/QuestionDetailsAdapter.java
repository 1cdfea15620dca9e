/*
 * Lists the replies to a question, one EntityReply per row, with the replier's avatar, name,
 * relative time and content. When a reply targets someone, the row also shows a prefix naming the
 * target, unless that target is the signed-in user. That check compares the target id as a string
 * against the user id from UserConfig.
 */
package com.garsano.beenest.second.first.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CircleImageView;
import com.garsano.beenest.second.first.model.EntityReply;

import java.util.ArrayList;

public class QuestionDetailsAdapter extends ABaseAdapter {

    /**
     * Used for the image_url resource when building avatar addresses, and for reading the current
     * user id.
     */
    private Activity mContext;
    /**
     * Must not be null, because getCount calls size() on it directly.
     */
    private ArrayList<EntityReply> mAnswerList;

    public QuestionDetailsAdapter(Activity mContext, ArrayList<EntityReply> answerList) {
        super(mContext);
        this.mContext = mContext;
        this.mAnswerList = answerList;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_questiondetails;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
                        ViewHolder holder) {
        CircleImageView img_icon = holder.obtainView(convertView, R.id.img_icon);
        TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
        TextView tv_time = holder.obtainView(convertView, R.id.tv_time);
        View reply_layout = holder.obtainView(convertView, R.id.reply_layout);
        TextView tv_reply = holder.obtainView(convertView, R.id.tv_reply);
        TextView tv_replyContent = holder.obtainView(convertView, R.id.tv_replyContent);
        EntityReply replyInfo = mAnswerList.get(position);

        //显示图片
        ImageLoaderMgr.getInstance().displayAvatar(mContext.getResources().getString(R.string.image_url) + replyInfo.getSourceIcon(), img_icon, false);
        // The reply block is shown only when the reply names a target; an empty or missing target
        // name collapses it.
        reply_layout.setVisibility(StringUtils.isEmpty(replyInfo.getTargetName()) ? View.GONE : View.VISIBLE);
        tv_name.setText(replyInfo.getSourceName());
        tv_time.setText(replyInfo.getDiffTimeFormatter());
        // The "回复 name:" prefix is hidden when the current user is the target of the reply.
        if (!String.valueOf(replyInfo.getTargetId()).equals(UserConfig.getInstance().getUserId(mContext))) {
            // Example: with a target name of X and a target id that differs from the user's id,
            // the text is "回复X:", with no space between the parts.
            tv_reply.setText(StringUtils.isEmpty(replyInfo.getTargetName()) ? "" : ("回复" + replyInfo.getTargetName() + ":"));
            tv_reply.setVisibility(View.VISIBLE);
        } else {
            tv_reply.setVisibility(View.GONE);
        }

        tv_replyContent.setText(replyInfo.getContent());

        return convertView;
    }

    @Override
    public int getCount() {
        return mAnswerList.size();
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
