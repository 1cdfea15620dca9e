/*
 * Binds designers into the shared row layout: the avatar comes from the icon, the title is the
 * name, and the second line holds the professional title and the area.
 */
package com.garsano.beenest.section.designer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.section.designer.entity.DesignerListEntity;

import java.util.List;

/**
 * Designers: picture, name, title and city.
 */
public class DesignerListAdapter extends ABaseAdapter {

	/**
	 * Kept as passed and read on every getView call, so it must not be null.
	 */
	private final List<DesignerListEntity> designers;

	public DesignerListAdapter(Context context, List<DesignerListEntity> designers) {
		super(context);
		this.designers = designers;
	}

	@Override
	public int getCount() {
		return designers.size();
	}

	@Override
	public Object getItem(int position) {
		return designers.get(position);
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
		DesignerListEntity item = designers.get(position);
		// The second line is the professional title, two spaces, then the area: title T and area C
		// give "T  C". Java concatenation prints a null part as the word null.
		ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(item.getIcon(), 0),
				(ImageView) holder.obtainView(convertView, R.id.iv_row_image), true);
		((TextView) holder.obtainView(convertView, R.id.tv_row_title)).setText(item.getName());
		((TextView) holder.obtainView(convertView, R.id.tv_row_desc)).setText(item.getProfessionalTitle() + "  " + item.getArea());
		return convertView;
	}
}
