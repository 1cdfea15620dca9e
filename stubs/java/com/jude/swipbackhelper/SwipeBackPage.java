// Stand-in for SwipeBackHelper's SwipeBackPage (com.jude:swipebackhelper, not served): puts the activity's
// content in a layout that follows a drag from the left edge and finishes the activity past the close percent.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the activity's first decor child in a FrameLayout that takes over a touch starting within
 * edge pixels of the left side once it moves right far enough. The content then follows by
 * translationX, and on release past closePercent of the width the listeners hear onScrollToClose
 * and the activity finishes; otherwise the content springs back to 0.
 */
public class SwipeBackPage {
    private final Activity activity;
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private boolean enable = true;
    private float sensitivity = 0.5f;
    private int edge;
    private float closePercent = 0.4f;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
        edge = (int) (20 * activity.getResources().getDisplayMetrics().density);
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    /** Kept for the callers; the page below is not moved along. */
    public SwipeBackPage setSwipeRelateEnable(boolean relate) {
        return this;
    }

    public SwipeBackPage setSwipeEdge(int edge) {
        this.edge = edge;
        return this;
    }

    public SwipeBackPage setClosePercent(float closePercent) {
        this.closePercent = closePercent;
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeLayout) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(activity);
        layout.addView(content);
        decor.addView(layout);
    }

    private class SwipeLayout extends FrameLayout {
        private final int touchSlop;
        private float downX;
        private boolean fromEdge;

        SwipeLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!enable) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                fromEdge = downX <= edge;
                if (fromEdge) {
                    for (SwipeListener l : listeners) {
                        l.onEdgeTouch();
                    }
                }
                return false;
            }
            // A higher sensitivity starts the drag after a shorter move.
            return fromEdge && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                    && ev.getX() - downX > touchSlop * (1.5f - sensitivity);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!enable || !fromEdge || getChildCount() == 0) {
                return super.onTouchEvent(ev);
            }
            View content = getChildAt(0);
            int px = (int) Math.max(0, ev.getX() - downX);
            float percent = getWidth() == 0 ? 0 : (float) px / getWidth();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(px);
                    for (SwipeListener l : listeners) {
                        l.onScroll(percent, px);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    fromEdge = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && percent >= closePercent) {
                        for (SwipeListener l : listeners) {
                            l.onScrollToClose();
                        }
                        activity.finish();
                    } else {
                        content.setTranslationX(0);
                    }
                    break;
            }
            return true;
        }
    }
}
