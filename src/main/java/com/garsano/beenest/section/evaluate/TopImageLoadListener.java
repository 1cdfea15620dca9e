package com.garsano.beenest.section.evaluate;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The package's picture at the top, hidden when it can't be had.
 */
class TopImageLoadListener extends SimpleImageLoadingListener {

	private final Publish688EvaluateActivity host;

	TopImageLoadListener(Publish688EvaluateActivity host) {
		this.host = host;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Only a failure is handled; a loaded picture leaves the view as the layout set it.
		host.topImage.setVisibility(View.GONE);
	}
}
