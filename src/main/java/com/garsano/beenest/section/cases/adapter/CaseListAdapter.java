/*
 * Binds either a list of cases or the pictures of one case into the shared row layout, choosing
 * per row by the element's type. Both constructors fill one untyped list. getView draws a case
 * with its picture, title and the describe line, or a picture with its description and an empty
 * second line. Subclasses change only describe.
 */
package com.garsano.beenest.section.cases.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.section.cases.entity.CaseDetailsEntitys;
import com.garsano.beenest.section.cases.entity.CaseListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Cases of a list (picture, title, style), or the pictures of one case with their descriptions.
 */
public class CaseListAdapter extends ABaseAdapter {

	/**
	 * Holds CaseListEntity items or CaseDetailsEntitys.Pics items; getView treats anything that is
	 * not a CaseListEntity as Pics.
	 */
	private final List<?> rows;

	public CaseListAdapter(Context context, List<CaseListEntity> cases) {
		super(context);
		rows = cases;
	}

	public CaseListAdapter(Context context, CaseDetailsEntitys details) {
		super(context);
		// No details, or details with no pictures, gives an empty list, so getCount returns 0
		// instead of failing.
		rows = details == null || details.getPics() == null ? new ArrayList<Object>() : details.getPics();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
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
		ImageView image = holder.obtainView(convertView, R.id.iv_row_image);
		TextView title = holder.obtainView(convertView, R.id.tv_row_title);
		TextView desc = holder.obtainView(convertView, R.id.tv_row_desc);
		if (rows.get(position) instanceof CaseListEntity) {
			CaseListEntity item = (CaseListEntity) rows.get(position);
			ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(item.getCasePic(), 0), image);
			title.setText(item.getCaseTitle());
			desc.setText(describe(item));
		} else {
			CaseDetailsEntitys.Pics pic = (CaseDetailsEntitys.Pics) rows.get(position);
			ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(pic.getUrl(), 0), image);
			title.setText(pic.getDescript());
			// Cleared so that a recycled row which last showed a case does not keep its style
			// line.
			desc.setText("");
		}
		return convertView;
	}

	/** The line under a case's title. */
	protected String describe(CaseListEntity item) {
		return item.getDesignStyleName();
	}
}
