/*
 * Page-change listener that writes the viewer's page counter into the activity's indicator text
 * whenever a new page is selected.
 */
package com.garsano.beenest.general.widget.imagelook.ui;

import android.support.v4.view.ViewPager;

import com.garsano.beenest.R;

/**
 * Shows "page/total" for the page now on screen.
 */
public class IndicatorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ImagePagerActivity mActivity;

    public IndicatorPageChangeListener(ImagePagerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions start at 0, so page index 2 of 5 is shown as page 3 of 5, using the string
        // resource's format.
        mActivity.indicator.setText(mActivity.getString(R.string.viewpager_indicator, position + 1,
                mActivity.pager.getAdapter().getCount()));
    }
}
