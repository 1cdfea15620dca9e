/*
 * Feeds a grid with picture paths. In the default mode 0 it adds one trailing add cell while fewer
 * than MAX pictures are held; in mode 1 it shows the entries only. Each cell is a plain ImageView,
 * 80dp square, reused when the grid hands one back.
 */
package com.garsano.beenest.section.group.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.ImageLoaderMgr;

import java.util.ArrayList;

/**
 * The pictures picked for a post, then (while fewer than 9) the cell that adds more.
 */
public class EvaluateImageAdapter extends BaseAdapter {

	/**
	 * At 9 pictures the add cell is dropped: 8 paths give 9 cells, and 9 paths also give 9.
	 */
	private static final int MAX = 9;
	private final Activity activity;
	private final ArrayList<String> paths;
	private final int mode;

	public EvaluateImageAdapter(Activity activity, ArrayList<String> paths) {
		this(activity, paths, 0);
	}

	/** mode 1 only shows the pictures (their URLs: an evaluation seen), with no cell to add more. */
	public EvaluateImageAdapter(Activity activity, ArrayList<String> paths, int mode) {
		this.activity = activity;
		this.paths = paths;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return mode == 1 || paths.size() >= MAX ? paths.size() : paths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item, so it returns null.
		return position < paths.size() ? paths.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView == null ? new ImageView(activity) : (ImageView) convertView;
		// 80dp in pixels; at density 2.0 each side is 160 pixels.
		int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (position < paths.size()) {
			ImageLoaderMgr.getInstance().displayWithNoOption((mode == 1 ? "" : "file://") + paths.get(position), image);
		} else {
			image.setImageResource(R.drawable.section_add_image);
		}
		return image;
	}
}
