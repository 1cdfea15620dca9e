package com.garsano.beenest.general.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter that inflates itemLayoutRes() for each new row and hands the row to
 * getView(position, convertView, parent, holder) with a holder that caches the row's views.
 */
public abstract class ABaseAdapter extends BaseAdapter {

	protected Context mContext;

	public ABaseAdapter(Context context) {
		mContext = context;
	}

	public abstract int itemLayoutRes();

	public abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row whose tag is not this adapter's holder is not reused; a new row is
		// inflated.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			// attachToRoot false: the row gets the parent's layout params but is not added to it,
			// since an AdapterView does not take children this way.
			convertView = LayoutInflater.from(mContext)
					.inflate(itemLayoutRes(), parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return getView(position, convertView, parent, holder);
	}

	/** Finds each view of a row once and keeps it. */
	public static class ViewHolder {
		private final SparseArray<View> views = new SparseArray<View>();

		@SuppressWarnings("unchecked")
		public <T extends View> T obtainView(View convertView, int id) {
			View view = views.get(id);
			// An id missing from the row gives null and is looked up again on each call.
			if (view == null) {
				view = convertView.findViewById(id);
				views.put(id, view);
			}
			return (T) view;
		}
	}
}
