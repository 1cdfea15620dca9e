/*
 * Binds a post's top-level comments to item_section_row rows and puts each comment's replies and
 * its time into the description text. Tapping a row passes the comment's id, account id and name
 * to the detail screen's static comment bar, so the next text sent becomes a reply to that
 * comment. The list is held by reference, so its owner refills it and notifies the adapter.
 */
package com.garsano.beenest.section.group.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.section.group.BBSDetailActivity;
import com.garsano.beenest.section.group.model.GroupDetailModel.FatherComment;

import java.util.List;

/**
 * The comments of a post with their replies; a tapped comment is answered through the comment bar.
 */
public class CommentListAdapter extends ABaseAdapter {

	private final List<FatherComment> comments;

	public CommentListAdapter(Activity activity, List<FatherComment> comments) {
		super(activity);
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_section_row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		final FatherComment comment = comments.get(position);
		ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(comment.getAccountIcon(), 0),
				(ImageView) holder.obtainView(convertView, R.id.iv_row_image), true);
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(comment.getAccountName());
		// The builder starts from the comment's content, which must not be null.
		StringBuilder text = new StringBuilder(comment.getContent());
		// Replies are optional; a null list adds nothing.
		if (comment.getCommonetList() != null) {
			for (FatherComment reply : comment.getCommonetList()) {
				// Each reply adds one line: the replier, a fixed separator word, the name replied
				// to, a colon and the text. A comment with two replies gives four lines, with the
				// time last.
				text.append("\n").append(reply.getAccountName()).append(" 回复 ").append(reply.getReplyName())
						.append("：").append(reply.getContent());
			}
		}
		text.append("\n").append(StringUtils.transformTime(comment.getCommentDate()));
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(text);
		// A new listener is set on every bind so that a recycled row points at the comment it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reached as a static field of BBSDetailActivity rather than through the adapter's
				// context.
				BBSDetailActivity.commentLayout.setReply(comment.getId(), comment.getAccountId(), comment.getAccountName());
			}
		});
		return convertView;
	}
}
