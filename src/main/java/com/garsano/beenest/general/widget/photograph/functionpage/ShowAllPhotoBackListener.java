/*
 * Click handler that closes ShowAllPhoto by finishing it, without setting a result of its own.
 */
package com.garsano.beenest.general.widget.photograph.functionpage;

import android.view.View;

/**
 * Back to the folder list.
 */
public class ShowAllPhotoBackListener implements View.OnClickListener {
    private final ShowAllPhoto mActivity;

    public ShowAllPhotoBackListener(ShowAllPhoto activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
