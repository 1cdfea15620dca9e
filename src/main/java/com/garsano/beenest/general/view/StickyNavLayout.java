/*
 * Scrolls its own content between 0 and the top view's height, and decides per gesture whether a
 * vertical drag moves this layout or goes to the current page's list. onMeasure sizes the pager to
 * the layout height minus the indicator, so with the top scrolled away the indicator and pager
 * fill the layout. Drags move the content through scrollBy, and flings run through an OverScroller
 * stepped by computeScroll; both end in scrollTo, which clamps and reports.
 */
package com.garsano.beenest.general.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.garsano.beenest.R;

/**
 * A vertical layout of a top view, a tab indicator (id_stickynavlayout_indicator) and a pager
 * (id_stickynavlayout_viewpager): dragging up first scrolls the top view away, then the indicator
 * stays at the top and the page's own list (id_stickynavlayout_innerscrollview) scrolls; dragging
 * down with that list at its top brings the top view back.
 */
public class StickyNavLayout extends LinearLayout {

	/**
	 * Called on every scrollTo with the clamped scroll and the top height, e.g. (120, 240) when
	 * the top view is half hidden.
	 */
	public interface ScrollListener {
		void scrollYListener(int scrollY, int topViewHeight);
	}

	private View mTop;
	private View mNav;
	private ViewPager mViewPager;
	private int mTopViewHeight;
	private ScrollListener mScrollListener;
	private final OverScroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop, mMinimumVelocity, mMaximumVelocity;
	private float mLastY;
	private boolean mDragging;

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mScroller = new OverScroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinimumVelocity = vc.getScaledMinimumFlingVelocity();
		mMaximumVelocity = vc.getScaledMaximumFlingVelocity();
	}

	public void setScrollListener(ScrollListener scrollListener) {
		mScrollListener = scrollListener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The top view is taken by position as the first child; the other two are found by id and
		// stay null if absent.
		mTop = getChildAt(0);
		mNav = findViewById(R.id.id_stickynavlayout_indicator);
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mViewPager != null) {
			ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
			int navHeight = mNav == null || mNav.getVisibility() == GONE ? 0 : mNav.getMeasuredHeight();
			int height = getMeasuredHeight() - navHeight;
			if (params.height != height) {
				params.height = height;
				// Measures again so the new pager height takes effect; the check skips this second
				// pass once the height already matches. For example, a 1000 px layout with a 100
				// px indicator gives a 900 px pager.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Kept here because the scroll range, the fling bounds and the intercept test all read it.
		mTopViewHeight = mTop == null ? 0 : mTop.getMeasuredHeight();
	}

	/** The scrolling list of the page shown, if it is scrolled away from its top. */
	private boolean innerScrolled() {
		if (mViewPager == null) {
			return false;
		}
		for (int i = 0; i < mViewPager.getChildCount(); i++) {
			View page = mViewPager.getChildAt(i);
			// The page whose left edge equals the pager's scroll offset is the one on screen.
			if (page.getLeft() == mViewPager.getScrollX()) {
				View inner = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
				if (inner instanceof AbsListView) {
					AbsListView list = (AbsListView) inner;
					View first = list.getChildAt(0);
					// A list counts as scrolled when it is past its first item or the first item
					// sits above the top padding.
					return list.getFirstVisiblePosition() > 0 || (first != null && first.getTop() < list.getPaddingTop());
				}
				// Other views count as scrolled when their own scroll offset is above zero; a page
				// with no inner view counts as at its top.
				return inner != null && inner.getScrollY() > 0;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mLastY;
				if (Math.abs(dy) > mTouchSlop) {
					boolean topHidden = getScrollY() >= mTopViewHeight;
					// While any of the top view shows, every drag is claimed. Once it is hidden,
					// only a downward drag with the list at its top is claimed, and the rest go to
					// the children.
					if (!topHidden || (dy > 0 && !innerScrolled())) {
						mDragging = true;
						mLastY = ev.getY();
						return true;
					}
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				mLastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mLastY;
				if (!mDragging && Math.abs(dy) > mTouchSlop) {
					mDragging = true;
				}
				if (mDragging) {
					scrollBy(0, (int) -dy);
					mLastY = ev.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int velocityY = (int) mVelocityTracker.getYVelocity();
				if (Math.abs(velocityY) > mMinimumVelocity) {
					// Velocity is negated because a downward finger speed must lower scrollY; the
					// fling is bounded to 0 through the top height.
					mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mTopViewHeight);
					invalidate();
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				break;
		}
		return super.onTouchEvent(ev) || true;
	}

	@Override
	public void scrollTo(int x, int y) {
		// Clamps every move, fling steps included; with a 240 px top, 300 becomes 240 and -20
		// becomes 0.
		y = Math.max(0, Math.min(mTopViewHeight, y));
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
		if (mScrollListener != null) {
			mScrollListener.scrollYListener(y, mTopViewHeight);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			invalidate();
		}
	}
}
