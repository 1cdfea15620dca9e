// Stand-in for SwipeBackHelper's SwipeListener (com.jude:swipebackhelper, not served).
package com.jude.swipbackhelper;

public interface SwipeListener {
    void onScroll(float percent, int px);

    void onEdgeTouch();

    void onScrollToClose();
}
