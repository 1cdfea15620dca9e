/*
 * Extends ViewPager so that an IllegalArgumentException or ArrayIndexOutOfBoundsException thrown
 * while the pager intercepts touches is caught and logged. The gesture is then reported as not
 * intercepted.
 */
package com.garsano.beenest.general.widget.imagelook.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * ViewPager that catches the exceptions thrown while intercepting touch
 * events and logs them instead.
 */
public class HackyViewPager extends ViewPager {
    private static final String TAG = "HackyViewPager";

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false on either exception leaves the event with the child view, and the exception
     * does not leave touch dispatch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);

        }
        catch (IllegalArgumentException e) {
            Log.e(TAG, "hacky viewpager error1");
            return false;
        }
        catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "hacky viewpager error2");
            return false;
        }

    }
}
