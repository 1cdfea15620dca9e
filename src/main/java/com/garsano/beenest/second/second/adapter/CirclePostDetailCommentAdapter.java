/*
 * Renders the top-level comments of a post, each with avatar, name, time and text, plus a nested
 * list of replies drawn by CirclePostDetailCommentChildAdapter. A tap on a comment row and a tap
 * on one of its replies both reach the single OnCommentClickListener set here, with the comment
 * id, the account being replied to and that account's name. While no listener is set, taps do
 * nothing.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.second.model.EntityPostComment;

import java.util.List;

/**
 * 圈子 - 帖子内容 - 全部评论
 */
public class CirclePostDetailCommentAdapter extends ABaseAdapter {

    private final List<EntityPostComment> mList;
    private Context mContext;

    public CirclePostDetailCommentAdapter(Context context, List<EntityPostComment> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_circlepost_comment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        View iv_topTriangle = holder.obtainView(convertView, R.id.iv_topTriangle);// 三角形
        ImageView civ_head = (ImageView) holder.obtainView(convertView, R.id.civ_head);// 用户头像
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);// 姓名
        TextView tv_time = (TextView) holder.obtainView(convertView, R.id.tv_time);// 时间
        ImageView iv_comment = (ImageView) holder.obtainView(convertView, R.id.iv_comment);// 评论
        TextView tv_content = (TextView) holder.obtainView(convertView, R.id.tv_content);// 内容
        ListView noScrollListView = (ListView) holder.obtainView(convertView, R.id.noScrollListView);// 二级评论
        // Dividers are removed so nested replies sit flush against each other.
        noScrollListView.setDividerHeight(0);

        // Only the first comment shows the triangle pointer; the else branch hides it again on
        // reused rows.
        if (position == 0) {
            iv_topTriangle.setVisibility(View.VISIBLE);
        } else {
            iv_topTriangle.setVisibility(View.GONE);
        }

        final EntityPostComment item = mList.get(position);

        // Avatars go through displayAvatar with a false flag instead of the plain display call.
        ImageLoaderMgr.getInstance().displayAvatar(ApiConfig.IMAGE_URL_LOOKUP + item.getAccountIcon(), civ_head, false);

        tv_name.setText(item.getAccountName());

        tv_time.setText(StringUtils.transformTime2(Long.valueOf(item.getCommentDate())));

        tv_content.setText(item.getContent());

        // 二级评论
        List<EntityPostComment> sonComment = item.getCommonetList();
        // The reply list is hidden when the child list is null or empty, and shown only when at
        // least one reply exists.
        noScrollListView.setVisibility(sonComment != null && sonComment.size() > 0 ? View.VISIBLE : View.GONE);
        if (sonComment != null && sonComment.size() > 0) {
            // A new child adapter is built on every bind because the nested list view may come
            // from a reused row.
            CirclePostDetailCommentChildAdapter childAdapter = new CirclePostDetailCommentChildAdapter(mContext, sonComment);
            // Forwards reply taps upward; mOnCommentClickListener is read when the tap happens, so
            // a listener set after binding still receives them.
            childAdapter.setOnCommentClickListener(new CirclePostDetailCommentChildAdapter.OnCommentClickListener() {
                @Override
                public void setCommentInfo(long commentId, long replyAccountId, String replyName) {
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.setCommentInfo(commentId, replyAccountId, replyName);
                    }
                }
            });
            noScrollListView.setAdapter(childAdapter);
        }

        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommentClickListener != null) {
                    // A tap on the comment itself targets this comment's own id and addresses its
                    // author.
                    mOnCommentClickListener.setCommentInfo(item.getId(), item.getAccountId(), item.getAccountName());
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

    /**
     * A single listener shared by every row and by every nested reply list; it stays null until
     * setOnCommentClickListener is called.
     */
    private OnCommentClickListener mOnCommentClickListener;

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.mOnCommentClickListener = listener;
    }

    /**
     * commentId identifies the comment the reply belongs under, and replyAccountId with replyName
     * identify whom the reply addresses.
     */
    public interface OnCommentClickListener {
        void setCommentInfo(long commentId, long replyAccountId, String replyName);
    }
}
