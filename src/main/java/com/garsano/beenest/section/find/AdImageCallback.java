package com.garsano.beenest.section.find;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The find page's 688 ad shows once its picture is in, and stays hidden when there is none.
 */
class AdImageCallback extends SimpleImageLoadingListener {

	private final FindFragment host;

	AdImageCallback(FindFragment host) {
		this.host = host;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The ad shows only once a picture has arrived, so an empty frame is never visible.
		host.adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failure hides the ad even if an earlier load had shown it.
		host.adView.setVisibility(View.GONE);
	}
}
