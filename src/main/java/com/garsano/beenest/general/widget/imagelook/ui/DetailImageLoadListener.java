/*
 * Image-loader listener that shows the detail fragment's progress bar while a picture loads and
 * hides it when loading ends, whether it fails or completes.
 */
package com.garsano.beenest.general.widget.imagelook.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the page's progress bar while its picture loads.
 */
public class DetailImageLoadListener extends SimpleImageLoadingListener {
    private final ImageDetailFragment mFragment;

    public DetailImageLoadListener(ImageDetailFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Reads the fragment's progressBar field directly, so that view must exist before loading
        // starts.
        mFragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        mFragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        mFragment.progressBar.setVisibility(View.GONE);
    }
}
