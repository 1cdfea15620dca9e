/*
 * A ListView whose header grows when the list is dragged down at its top and springs back on
 * release, with a pull-to-refresh callback. initView inflates the header, sizes it with
 * setHeaderSize and adds it to the list, and headerHeight is the resting height that every scale
 * is measured against. onTouchEvent follows one active pointer and, on each move, sets the header
 * height to headerHeight times currentScale, clamped between 1 and maxScale. On release finishPull
 * may call startRefresh, then BounceBackRunnable posts itself step by step to shrink the header
 * back, and stopRefresh later hides the loading indicator.
 */
package com.garsano.beenest.general.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garsano.beenest.R;

/**
 * 下拉缩放的ListView
 *
 */
public class PullToZoomListView extends ListView implements
        AbsListView.OnScrollListener {

    /**
     * BounceBackRunnable passes the elapsed fraction of its duration through this to decide how
     * much of the extra scale to remove.
     */
    private final static Interpolator interpolator = new ZoomInterpolator();
    private static final long zoomDuration = 2000;
    /**
     * -1 means no pointer is tracked, and resetPointers restores these sentinels after each
     * gesture.
     */
    int activePointerId = -1;
    float lastTouchY = -1F;
    /**
     * currentScale is header bottom divided by headerHeight during a drag, and maxScale is
     * screenHeight divided by headerHeight, recomputed on every down event.
     */
    float currentScale = -1F;
    float maxScale = -1F;
    ImageView loadingView;
    Context context;
    private RelativeLayout headerContainer;
    private RelativeLayout addViewContainer;
    private ImageView headerImage;
    private ImageView shadowImage;
    private OnScrollListener scrollListener;
    private boolean scrollable = true;
    private boolean headerEnabled = true;
    private boolean zoomable = true;
    private BounceBackRunnable zoomRunner;
    private long lastRefreshTime;
    /**
     * Resting header height in pixels, without the extra 10 px of layout height that setHeaderSize
     * adds, and every scale divides by it.
     */
    private int headerHeight;
    private HeaderListener refreshListener;
    private int screenHeight;
    private ImageView shadowView;

    /**
     * 构造函数
     *
     * @param context
     */
    public PullToZoomListView(Context context) {
        super(context);
        // initView runs before the context field is assigned, so it works only from its parameter.
        initView(context);
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public PullToZoomListView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        this.context = context;
    }

    /**
     * 拉动结束
     */
    private void finishPull() {
        // A release counts as a refresh only when the header bottom is at least 200 px past its
        // resting height. Otherwise the loading indicator shown during the drag is hidden again.
        // Example: with headerHeight 1147 the bottom must reach 1347.
        if (headerContainer.getBottom() >= (headerHeight + 200)) {
            if (refreshListener != null)
                startRefresh();
            else
                loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        // The bounce-back starts after every release, with a 200 ms duration measured from the
        // current header bottom.
        zoomRunner.start(200);

    }

    /**
     * 设置要添加的view
     *
     * @param view
     */
    public void setAddView(View view) {
        // The view goes into the header's view_add container, and its height is unknown until
        // layout, hence the one-shot listener below.
        addViewContainer.addView(view);

        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Resizing with the container's laid-out height makes headerHeight that height
                    // plus half the header width, and removing the listener keeps this to a single
                    // pass.
                    @Override
                    public void onGlobalLayout() {
                        // called once layout is done, so the added view's height is known
                        setHeaderSize(headerContainer.getWidth(), addViewContainer.getHeight());
                        view.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });

    }

    /**
     * 设置刷新接口的监听
     *
     * @param listener
     */
    public void setFreshListener(HeaderListener listener) {
        refreshListener = listener;
    }


    public ImageView getShadowImage() {
        return shadowImage;
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // Must run only after setFreshListener, as refreshListener is called directly, and
        // finishPull checks for a listener first. The recorded time lets stopRefresh keep the
        // indicator up for at least 2 s.
        loadingView.setVisibility(View.VISIBLE);
        lastRefreshTime = System.currentTimeMillis();
        refreshListener.onRefresh();
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // Keeps the loading indicator visible for at least 2000 ms after startRefresh. If more
        // time has passed it hides at once, otherwise hiding is posted for the remainder. Example:
        // stopped 500 ms after the start, it hides 1500 ms later.
        if (System.currentTimeMillis() - lastRefreshTime > 2000) {
            lastRefreshTime = System.currentTimeMillis();
            loadingView.setVisibility(View.GONE);
        } else {
            // A Handler created here binds to the calling thread's looper, so this branch needs a
            // looper thread such as the UI thread.
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    lastRefreshTime = System.currentTimeMillis();
                    loadingView.setVisibility(View.GONE);
                }
            }, 2000 - (System.currentTimeMillis() - lastRefreshTime));
        }
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {

        // The context must be an Activity because the metrics come from its window manager, and
        // screenHeight later limits how far the header may grow.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        headerContainer = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.custom_head, null);
        headerImage = (ImageView) headerContainer
                .findViewById(R.id.imageView);

        addViewContainer = (RelativeLayout) headerContainer
                .findViewById(R.id.view_add);
        shadowImage = (ImageView) headerContainer.findViewById(R.id.iv_bg);
        loadingView = (ImageView) headerContainer
                .findViewById(R.id.imageView_loding);

        int width = metrics.widthPixels;
        // The image area gets a 16:9 height from the screen width, so a width of 1080 gives 607
        // px.
        int height = (int)((width / 16.0f) * 9.0f);
        setHeaderSize(width, height);
        addHeaderView(headerContainer);
        zoomRunner = new BounceBackRunnable();
        // Registers through super because the overridden setOnScrollListener only stores the
        // client listener, which onScrollStateChanged forwards to.
        super.setOnScrollListener(this);
    }

    /**
     * 设置头的显示状态
     *
     * @param flag
     */
    public void setHeaderVisible(int flag) {
        headerContainer.setVisibility(flag);
    }

    private void onPointerUp(MotionEvent event) {
        // Shifting the action by 8 bits gives the index of the pointer that went up. Only when the
        // tracked pointer lifts at an index other than 0 does tracking move to the pointer at
        // index 0, with lastTouchY read from index 1.
        final int actionIndex = event.getAction() >> 8;
        final int actionPointerId = event.getPointerId(actionIndex);
        if (actionPointerId == activePointerId) {
            if (actionIndex != 0) {
                lastTouchY = event.getY(1);
                activePointerId = event.getPointerId(0);
            }
        }
    }

    private void resetPointers() {
        activePointerId = -1;
        lastTouchY = -1f;
        currentScale = maxScale = -1;
    }

    public ImageView getHeaderView() {
        return headerImage;
    }

    public void disableHeader() {
        // Clearing headerEnabled makes setHeaderSize, setScrollable, setZoomable and setShadow
        // return early. Clearing zoomable sends both touch handlers straight to ListView.
        headerEnabled = false;
        zoomable = scrollable = false;
        removeHeaderView(headerContainer);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isZoomable() {
        return zoomable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only pointer state and maxScale are recorded here, and the intercept decision is always
        // ListView's, so the zoom itself happens in onTouchEvent.
        if (!zoomable) {
            return super.onInterceptTouchEvent(ev);
        }

        final int eventAction = ev.getAction();

        switch (eventAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                // For example, 1920 / 1147 gives 1.67.
                maxScale = (float) screenHeight / headerHeight;
                break;
            case MotionEvent.ACTION_UP:
                resetPointers();
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                activePointerId = ev.getPointerId(index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fallback: headerHeight is read from the laid-out header only when setHeaderSize has not
        // already set a non-zero value.
        if (headerHeight == 0)
            headerHeight = headerContainer.getHeight();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only scroll state changes reach the client listener, because onScroll above passes
        // nothing on.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zoomable) {
            return super.onTouchEvent(ev);
        }

        final int eventAction = ev.getAction();
        int index;

        switch (eventAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                resetPointers();
                finishPull();
                break;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_OUTSIDE:
                // A new touch stops a running bounce-back so the finger takes over, and
                // currentScale starts from the header's present bottom, which may be
                // mid-animation.
                if (!zoomRunner.isFinished())
                    zoomRunner.cancel();
                lastTouchY = ev.getY();
                activePointerId = ev.getPointerId(0);
                maxScale = (float) screenHeight / headerHeight;
                currentScale = (float) headerContainer.getBottom() / headerHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                index = ev.findPointerIndex(activePointerId);
                // findPointerIndex gives -1 when the tracked pointer is not in this event, and the
                // move is then ignored.
                if (index != -1) {
                    if (lastTouchY == -1)
                        lastTouchY = ev.getY(index);
                    // Zooming applies only while the header bottom is at or past its resting
                    // position, that is with the list at its top. The indicator appears 20 px
                    // further down.
                    if (headerContainer.getBottom() >= headerHeight) {
                        if (headerContainer.getBottom() >= (headerHeight + 20)) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        ViewGroup.LayoutParams localObject = headerContainer
                                .getLayoutParams();
                        float f1 = headerContainer.getBottom();
                        float f2 = ev.getY(index) - lastTouchY;
                        float scale = ((f1 + f2) / headerHeight);
                        // Only half of the finger's scale change is applied, which damps the
                        // stretch. Example: headerHeight 400, bottom 400, currentScale 1.0 and a
                        // 40 px move give scale 1.1, delta 0.05, new scale 1.05 and height 420.
                        float deltaScale = (scale - currentScale) / 2;
                        scale = currentScale + deltaScale;
                        // At scale 1 or below and still shrinking, the header is pinned to its
                        // resting height.
                        if (currentScale <= 1. && scale < currentScale) {
                            localObject.height = headerHeight;
                            headerContainer.setLayoutParams(localObject);
                        }
                        // The clamp keeps the scale between 1 and maxScale, and the height is
                        // applied only while it stays below screenHeight.
                        currentScale = Math.min(Math.max(scale, 1.0F), maxScale);
                        int i = (int) (headerHeight * currentScale);
                        localObject.height = i;
                        if (localObject.height < screenHeight) {
                            headerContainer.setLayoutParams(localObject);
                        }
                        lastTouchY = ev.getY(index);
                    }
                    lastTouchY = ev.getY(index);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                index = ev.getActionIndex();
                lastTouchY = ev.getY(index);
                activePointerId = ev.getPointerId(index);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                // The tracked pointer's current Y becomes the new reference, so the next move
                // starts from it instead of the lifted finger.
                index = ev.findPointerIndex(activePointerId);
                lastTouchY = ev.getY(index);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置头部的大小
     *
     * @param width
     * @param height
     */
    public void setHeaderSize(int width, int height) {
        if (!headerEnabled) {
            return;
        }

        ViewGroup.LayoutParams localObject = headerContainer
                .getLayoutParams();
        // A header that has no layout params yet gets AbsListView.LayoutParams, the type ListView
        // uses for its children.
        if (localObject == null)
            localObject = new AbsListView.LayoutParams(width, height);
        localObject.width = width;
        // Layout height is 10 px more than the recorded headerHeight, and both add half the width.
        // Example: width 1080 and height 607 give headerHeight 1147 and layout height 1157.
        localObject.height = height + width / 2 + 10;
        headerContainer.setLayoutParams(localObject);
        headerHeight = height + width / 2;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * 设置是否可下拉
     *
     * @param scrollable
     */
    public void setScrollable(boolean scrollable) {
        if (!headerEnabled) {
            return;
        }

        this.scrollable = scrollable;
    }

    /**
     * 设置背景
     *
     * @param resId
     */
    public void setShadow(int resId) {
        if (!headerEnabled || shadowView == null) {
            return;
        }

        shadowView.setBackgroundResource(resId);
    }

    /**
     * 设置是否可放缩
     *
     * @param zoomable
     */
    public void setZoomable(boolean zoomable) {
        if (!headerEnabled) {
            return;
        }

        this.zoomable = zoomable;
    }

    // 下拉刷新接口
    public static interface HeaderListener {
        /**
         * Called from startRefresh when a release passes the pull threshold, and stopRefresh hides
         * the indicator afterwards.
         */
        public void onRefresh();
    }

    // 头部回弹动画
    class BounceBackRunnable implements Runnable {

        /**
         * Starts true so the first ACTION_DOWN has nothing to cancel. start clears it, and cancel
         * or reaching scale 1 sets it again.
         */
        boolean finished;
        float startScale;
        long startTime;
        long duration;

        public BounceBackRunnable() {
            finished = true;
        }

        public void cancel() {
            finished = true;
        }

        public boolean isFinished() {
            return finished;
        }

        @Override
        public void run() {
            if (!finished) {
                if (startScale > 1) {
                    // Elapsed time comes from the same thread clock that start read, and dividing
                    // by duration gives the fraction f2.
                    float f1 = (float) SystemClock.currentThreadTimeMillis()
                            - (float) startTime;
                    float f2 = f1 / (float) duration;
                    // Removes the interpolated share of the extra scale. Example: startScale 1.5
                    // and an interpolation of 0.5 give 1.25.
                    float scale = startScale
                            - (startScale - 1) * interpolator
                            .getInterpolation(f2);
                    ViewGroup.LayoutParams localObject = headerContainer
                            .getLayoutParams();
                    // While still above 1 the height is applied and the runnable posts itself
                    // again for the next step, and otherwise it marks itself finished.
                    if (scale > 1) {
                        localObject.height = headerHeight;
                        localObject.height = (int) (scale * headerHeight);
                        headerContainer.setLayoutParams(localObject);
                        post(this);
                        return;
                    }
                    finished = true;
                }
            }
        }

        public void start(long delay) {
            startTime = SystemClock.currentThreadTimeMillis();
            duration = delay;
            // startScale is taken from the current header bottom, so a header stretched to 1.5
            // times its resting height bounces back from 1.5.
            startScale = (headerContainer.getBottom() / (float) headerHeight);
            finished = false;
            post(this);
        }
    }

}
