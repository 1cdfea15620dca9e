/*
 * Renders the replies under one comment as single lines: author name, the literal 回复, target name,
 * a colon, then the content processed by StringUtils.handler. The two names share one highlight
 * colour. Tapping a reply reports the reply's pid together with its author's id and name through
 * the listener. The new reply is therefore filed under the parent comment while addressing the
 * reply's author.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.second.model.EntityPostComment;

import java.util.List;

/**
 * 圈子 - 帖子内容 - 评论 - 二级评论
 */
public class CirclePostDetailCommentChildAdapter extends ABaseAdapter {

    private final List<EntityPostComment> mList;
    private Context mContext;

    public CirclePostDetailCommentChildAdapter(Context context, List<EntityPostComment> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_circlepost_comment_child;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        TextView etv_comment = (TextView) holder.obtainView(convertView, R.id.etv_comment);// 二级评论

        final EntityPostComment item = mList.get(position);

        // An empty name is replaced with a placeholder and written back into the entity, so the
        // spans below always cover a non-empty name and later clicks report the placeholder too.
        if (StringUtils.isEmpty(item.getAccountName()))
            item.setAccountName("某业主");
        if (StringUtils.isEmpty(item.getReplyName()))
            item.setReplyName("某业主");

        SpannableStringBuilder style1 = new SpannableStringBuilder(item.getAccountName());// 评论者
        // The span covers the whole name and is exclusive at both ends, so text appended after it
        // stays uncoloured.
        style1.setSpan(new ForegroundColorSpan(Color.parseColor("#feba29")), 0, item.getAccountName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder style2 = new SpannableStringBuilder(item.getReplyName());// 回复人
        style2.setSpan(new ForegroundColorSpan(Color.parseColor("#feba29")), 0, item.getReplyName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder sb = StringUtils.handler(mContext, etv_comment, item.getContent());// 评论内容
        // For example, author A, target B and content hi give "A回复B:hi" with only A and B
        // coloured.
        etv_comment.setText(style1.append("回复").append(style2).append(":").append(sb));// 评论者回复回复人：内容

        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommentClickListener != null) {
                    // Passes getPid rather than the reply's own id, so the reply is filed under
                    // the parent comment.
                    mOnCommentClickListener.setCommentInfo(item.getPid(), item.getAccountId(), item.getAccountName());
                }
            }
        });

        return convertView;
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

    private OnCommentClickListener mOnCommentClickListener;

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null turns
     * reply taps into no-ops.
     */
    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.mOnCommentClickListener = listener;
    }

    public interface OnCommentClickListener {
        void setCommentInfo(long commentId, long replyAccountId, String replyName);
    }
}
