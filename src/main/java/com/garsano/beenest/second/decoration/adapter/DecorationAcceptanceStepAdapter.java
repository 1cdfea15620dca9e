/*
 * Binds acceptance checklist steps, each with a title and a nested list of sub-items built from a
 * comma-separated string. A step's checked flag lives on its Content object and is kept in step
 * with a DecorationAcceptanceStepChildAdapter: ticking every sub-item checks the step, and tapping
 * the step header ticks or clears all its sub-items. Built with isChecked true, the adapter is
 * read-only: every step is marked checked, tick icons and tips are hidden and no click handlers
 * are attached. getmList returns the same Content objects so callers can read the flags.
 */
package com.garsano.beenest.second.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.second.decoration.model.EntityAcceptanceTempletes.Content;

import java.util.List;

/** 装修验收Adpter--步骤 */
public class DecorationAcceptanceStepAdapter extends ABaseAdapter {
	private final List<Content> mList;
	private Context mContext;
	private final boolean mIsChecked;

	public DecorationAcceptanceStepAdapter(Context context, List<Content> list, boolean isChecked) {
		super(context);
		mContext = context;
		mList = list;
		mIsChecked = isChecked;
		// Marks the Content objects in place, so the caller's items change too.
		if (isChecked) {
			for (Content item : mList) {
				item.setChecked(true);
			}
		}
	}

	public List<Content> getmList() {
		return mList;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_decoration_acceptance;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		
		TextView tv_title = holder.obtainView(convertView, R.id.tv_title);
		final ListView noScrollListView = holder.obtainView(convertView, R.id.noScrollListView);
		final TextView tv_checkTip = holder.obtainView(convertView, R.id.tv_checkTip);
		final ImageView iv_check = holder.obtainView(convertView, R.id.iv_check);
		View view_top = holder.obtainView(convertView, R.id.view_top);
		
		final Content item = mList.get(position);
		tv_title.setText(item.getMain());
		// For example "a,b,c" gives three sub-items; split never returns null and an empty string
		// still yields one empty entry, so the block below runs for every non-null string.
		final String[] array = item.getSecond().split(",");
		iv_check.setImageResource(item.isChecked() ? R.mipmap.ic_allgou_sel : R.mipmap.ic_allgou);
		tv_checkTip.setVisibility(mIsChecked ? View.GONE : View.VISIBLE);
		iv_check.setVisibility(mIsChecked ? View.GONE : View.VISIBLE);
		if (array != null && array.length > 0) {
			// A new child adapter is created on each bind, so per-line ticks are rebuilt from
			// item.isChecked() just below: all ticked if the step is checked, otherwise none (or
			// all in read-only mode). Only the whole-step flag carries across rebinds.
			final DecorationAcceptanceStepChildAdapter adapter = new DecorationAcceptanceStepChildAdapter(mContext, array, mIsChecked, new DecorationAcceptanceStepChildAdapter.CheckChangeListener() {
				@Override
				public void checkChange(boolean isAllChecked) {
					item.setChecked(isAllChecked);
					iv_check.setImageResource(item.isChecked() ? R.mipmap.ic_allgou_sel : R.mipmap.ic_allgou);
				}
			});
			noScrollListView.setAdapter(adapter);
			if (item.isChecked()) {
				adapter.setAllSelected(true);
			}
			if(!mIsChecked) {
				view_top.setOnClickListener(new NoDoubleClickListener() {
					@Override
					public void onNoDoubleClick(View v) {
						// Toggles the whole step and pushes the new state to every sub-item;
						// setAllSelected does not call back through checkChange, so this does not
						// loop.
						item.setChecked(!item.isChecked());
						iv_check.setImageResource(item.isChecked() ? R.mipmap.ic_allgou_sel : R.mipmap.ic_allgou);
						adapter.setAllSelected(item.isChecked());
					}
				});
			}
		}
		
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

}
