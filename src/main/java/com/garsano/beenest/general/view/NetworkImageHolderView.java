/*
 * Holder that the banner's adapter uses for each page. createView makes one center-cropped
 * ImageView and keeps it in a field, and UpdateUI then loads the banner's image into that same
 * view. For that reason createView must run before UpdateUI on each holder.
 */
package com.garsano.beenest.general.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.view.convenientbanner.holder.Holder;
import com.garsano.beenest.second.first.model.Banner;

/**
 * A banner page: the banner's image (a file id on the image server) filling the page.
 */
public class NetworkImageHolderView implements Holder<Banner> {

	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, Banner data) {
		ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + data.getImageUrl(), imageView);
	}
}
