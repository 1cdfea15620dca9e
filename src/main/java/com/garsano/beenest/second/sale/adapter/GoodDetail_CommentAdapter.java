/*
 * Shows a product's buyer reviews: avatar, reviewer name, text, date and the chosen attribute
 * options. Each row reads one EntityEvaluation by position. The avatar address is the image_url
 * string resource followed by the entity's avatar path.
 */
package com.garsano.beenest.second.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CircleImageView;
import com.garsano.beenest.second.third.model.EntityEvaluation;

import java.util.List;

public class GoodDetail_CommentAdapter extends ABaseAdapter {
	private List<EntityEvaluation> mEvaluationList;
	private Context mContext;

	public GoodDetail_CommentAdapter(Context context,List<EntityEvaluation> mEvaluationList) {
		super(context);
		this.mContext = context;
		this.mEvaluationList = mEvaluationList;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_good_detail_comment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,ViewHolder holder) {
		View view_top = holder.obtainView(convertView, R.id.view_top);
		// Only the first row shows the top spacer; the others use GONE so it takes no space.
		view_top.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		CircleImageView icon = holder.obtainView(convertView, R.id.img_icon);
		TextView name = holder.obtainView(convertView, R.id.tv_name);
		TextView contnet = holder.obtainView(convertView, R.id.tv_contnet);
		TextView attribute = holder.obtainView(convertView, R.id.tv_attribute);
		TextView date = holder.obtainView(convertView, R.id.tv_date);
		
		EntityEvaluation entityEvaluation = mEvaluationList.get(position);
		name.setText(entityEvaluation.getAccountName());
		contnet.setText(entityEvaluation.getContent());
		// The evaluation time goes through Long.valueOf before StringUtils.long2Date3 formats it.
		date.setText(StringUtils.long2Date3(Long.valueOf(entityEvaluation.getEvaluationTime())));
		ImageLoaderMgr.getInstance().display(mContext.getResources().getString(R.string.image_url)+entityEvaluation.getAvatarUrl(), icon);
		List<EntityEvaluation.Option> list = entityEvaluation.getAttributeOptionList();
		// Joins the options as "name:value " with a trailing space. For example, color red and
		// size L give "color:red size:L ", and an empty option list gives an empty line.
		String attributeStr = "";
		for (int i = 0; i < list.size(); i++) {
			EntityEvaluation.Option option = list.get(i);
			attributeStr += option.getAttributeName()+":"+option.getValue()+" ";
		}
		attribute.setText(attributeStr);
		return convertView;
	}

	@Override
	public int getCount() {
		// size is called directly, so the list must be non-null.
		return mEvaluationList.size();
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
