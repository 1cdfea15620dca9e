/*
 * Lists cities in the order of the given list and shows a letter heading above a row only when
 * that row starts a run of the same letter. Because of this, the list must already be grouped by
 * letter: if equal letters are not next to each other, the heading appears more than once.
 * getPositionForSection maps an index character to the first row for that letter, for jumping to
 * it.
 */
package com.garsano.beenest.general.view.sortList;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.second.a_util.model.CityAttribute;

import java.util.List;

/**
 * The cities in letter order, each letter's first city headed by the letter.
 */
public class SortAdapter extends ABaseAdapter {

	/**
	 * Held as given, not copied; rows and headings follow its order.
	 */
	private final List<CityAttribute> mList;

	public SortAdapter(Activity activity, List<CityAttribute> list) {
		super(activity);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The first position whose letter starts with ch, or -1. */
	public int getPositionForSection(int ch) {
		for (int i = 0; i < mList.size(); i++) {
			String letter = mList.get(i).getLetter();
			if (letter.length() > 0 && Character.toUpperCase(letter.charAt(0)) == ch) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_sort_city;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		TextView catalog = holder.obtainView(convertView, R.id.catalog);
		TextView title = holder.obtainView(convertView, R.id.title);
		CityAttribute city = mList.get(position);
		// A heading shows at row 0 and wherever the letter differs from the row above. For letters
		// A, A, B, the headings show at rows 0 and 2.
		boolean first = position == 0 || !mList.get(position - 1).getLetter().equals(city.getLetter());
		catalog.setVisibility(first ? View.VISIBLE : View.GONE);
		// The text is set even when the heading is hidden, so a reused row never keeps a stale
		// letter.
		catalog.setText(city.getLetter());
		title.setText(city.getName());
		return convertView;
	}
}
