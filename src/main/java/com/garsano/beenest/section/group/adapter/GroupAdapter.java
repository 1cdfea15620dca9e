/*
 * Binds circle posts to item_section_row rows: the author's avatar and name, then one description
 * with the text, time, praise count and comment count. Tapping a row starts the detail screen for
 * a result with REQUEST_COMMENT and the post id, so the circle tab can take the updated counts it
 * sends back. setData swaps in a new list reference and notifies, and the page loader calls it
 * after each page.
 */
package com.garsano.beenest.section.group.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.garsano.beenest.section.group.GroupFragment;
import com.garsano.beenest.section.group.model.GroupModel;

import java.util.List;

/**
 * Circle posts: the author's picture and name, the text, time and counts; a post opens its details (their
 * answer comes back to the circle tab as REQUEST_COMMENT).
 */
public class GroupAdapter extends ABaseAdapter {

	private List<GroupModel> posts;

	public GroupAdapter(Activity activity, List<GroupModel> posts) {
		super(activity);
		this.posts = posts;
	}

	/**
	 * Replaces the held reference rather than copying the list; passing the same list again only
	 * redraws.
	 */
	public void setData(List<GroupModel> posts) {
		this.posts = posts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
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
		final GroupModel post = posts.get(position);
		ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(post.getPostIcon(), 0),
				(ImageView) holder.obtainView(convertView, R.id.iv_row_image), true);
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(post.getPostName());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(post.getPostText() + "\n"
				+ StringUtils.transformTime(post.getPostTime()) + "  赞 " + post.getPostPraiseNum() + "  评论 " + post.getPostComment());
		// Set on each bind so that a recycled row opens the post it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mContext must be an Activity, because it is cast below to start the screen for a
				// result.
				Intent intent = new Intent(mContext, BBSDetailActivity.class);
				intent.putExtra(BBSDetailActivity.CIRCLE_ID_EXTRA, post.getPostId());
				((Activity) mContext).startActivityForResult(intent, GroupFragment.REQUEST_COMMENT);
			}
		});
		return convertView;
	}
}
