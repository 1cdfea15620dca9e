package com.garsano.beenest.general.view.imageselector.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGridAdapter extends ABaseAdapter {
	/**
	 * The constructor replaces this with the caller's list itself, so the caller's later edits
	 * show on the next refresh.
	 */
	private List<String> tempSelectBitmap = new ArrayList<String>();
	private Activity mContext;

	public MyGridAdapter(Activity context, ArrayList<String> arrayList) {
		super(context);
		mContext = context;
		tempSelectBitmap = arrayList;
	}

	@Override
	public int getCount() {
		// Except at exactly 100 entries, the count is one more than the number of paths. For
		// example, 3 paths give 4 cells: positions 0–2 are images and position 3 is the add cell.
		return tempSelectBitmap.size() == 100 ? 9 : tempSelectBitmap.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_published_grida;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ABaseAdapter.ViewHolder holder) {
		ImageView imageView = (ImageView) holder.obtainView(convertView, R.id.item_grida_image);
		View title_layout = holder.obtainView(convertView, R.id.title_layout);

		if (position == tempSelectBitmap.size()) {
//			如果是最后一个显示底层图片
			ImageLoaderMgr.getInstance().display("drawable://2130903061", imageView);
			title_layout.setVisibility(View.VISIBLE);
		} else {
			title_layout.setVisibility(View.GONE);

			if (tempSelectBitmap.get(position).startsWith("http://")) {
				String url = tempSelectBitmap.get(position);
				if (!StringUtils.isEmpty(url)) {
					// 使用服务端的200x200缩略图
					int index = url.lastIndexOf(".");
					// The suffix goes before the last dot, so a URL ending "/a.jpg" becomes one
					// ending "/a_200_200.jpg".
					url = url.substring(0, index) + "_200_200" + url.substring(index, url.length());
				}
				ImageLoaderMgr.getInstance().display(url, imageView);
			} else {
				imageView.setImageBitmap(lessenUriImage(tempSelectBitmap.get(position)));
			}
		}
		return convertView;
	}

	/**
	 * 按比例缩小图片
	 */
	public static final Bitmap lessenUriImage(String path) {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight, so the height is known before any
		// pixels are allocated.
		opt.inJustDecodeBounds = true;
		Bitmap bitmapOrg = BitmapFactory.decodeFile(path, opt);

		opt.inJustDecodeBounds = false;


		// The sample size is the height divided by 320, truncated. A 1280-pixel-high file gives 4,
		// a quarter of each side. Anything under 320 gives 0, which is raised to 1 so the file
		// decodes at full size.
		int be = (int) (opt.outHeight / (float) 320);
		if (be <= 0) {
			be = 1;
		}
		opt.inSampleSize = be;
		bitmapOrg = BitmapFactory.decodeFile(path, opt);


		// decodeFile returns null for a missing or undecodable file; that null is returned as is.
		if (bitmapOrg == null) {
			return null;
		}
		int w = bitmapOrg.getWidth();
		int h = bitmapOrg.getHeight();

		System.out.println(w + " " + h);

		return bitmapOrg;
	}
}
