/*
 * Supplies one ImageView per URL, sized width by width and center-cropped, with the picture
 * fetched by ImageLoaderMgr. The URL list is stored by reference, not copied, so later changes the
 * caller makes to it show up the next time the grid asks for its count and views.
 */
package com.garsano.beenest.section.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garsano.beenest.general.utils.ImageLoaderMgr;

import java.util.ArrayList;

/**
 * A post's photos, each a square of the given width.
 */
public class PhotoGridAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> urls;
	private final int width;

	public PhotoGridAdapter(Context context, ArrayList<String> urls, int width) {
		this.context = context;
		this.urls = urls;
		this.width = width;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is; the cast assumes the grid only hands back views this
		// adapter made.
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		// Layout params are set on every bind so a reused view also takes this adapter's width;
		// AbsListView params are the kind a grid's children need.
		image.setLayoutParams(new AbsListView.LayoutParams(width, width));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoaderMgr.getInstance().display(urls.get(position), image);
		return image;
	}
}
