/*
 * Tap listener for the picture viewer that ends the hosting activity when the picture is tapped.
 */
package com.garsano.beenest.general.widget.imagelook.ui;

import android.view.View;

import com.garsano.beenest.general.widget.imagelook.PhotoAttacher;

/**
 * A tap on the picture closes the viewer.
 */
public class DetailViewTapListener implements PhotoAttacher.OnViewTapListener {
    private final ImageDetailFragment mFragment;

    public DetailViewTapListener(ImageDetailFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // A detached fragment has no activity, so the tap does nothing then.
        if (mFragment.getActivity() != null) {
            mFragment.getActivity().finish();
        }
    }
}
