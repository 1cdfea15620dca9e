/*
 * ListView that adds a text header for pull-to-refresh and a text footer for load-more. Its
 * refreshing and loading flags make sure each request is sent once, until the screen calls
 * stopRefresh or stopLoadMore. A drag grows the header by half the finger's travel; on release, a
 * header taller than 48dp starts a refresh, and otherwise the header hides. The view is its own
 * scroll listener and forwards scroll events to any listener the screen sets.
 */
package com.garsano.beenest.general.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List of the older screens with pull-to-refresh and load-more: a drag down from the top past the header's
 * height (or startRefresh) asks the listener to refresh; reaching the bottom, or tapping the footer, while
 * load-more is on asks it for the next page. The refresh header is header row 0, so item positions count it.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	private final TextView header;
	private final TextView footer;
	private XListViewListener listener;
	private OnScrollListener scrollListener;
	private boolean pullRefresh = true;
	private boolean pullLoad;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no drag is under way; MOVE events are ignored until a DOWN records a position.
	 */
	private float lastY = -1;
	/**
	 * Running total, in pixels, of half the finger's vertical travel since the last DOWN; upward
	 * moves reduce it.
	 */
	private int pulled;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 12dp converted to pixels, e.g. 24px at density 2.0.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		// Passing false keeps the header from being selected, but it still takes position 0, so
		// item positions are shifted by one.
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(pad, pad, pad, pad);
		footer.setOnClickListener(this);
		footer.setVisibility(GONE);
		addFooterView(footer, null, false);
		// Calls super directly because this class's own setOnScrollListener stores the screen's
		// listener instead of installing it.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footer.setText("查看更多");
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setHeadBackgroundColor(int color) {
		header.setBackgroundColor(color);
	}

	/** Shows the header refreshing and asks the listener to refresh, as a pull would. */
	public void startRefresh() {
		// Prevents a second refresh while one is running and does nothing when there is no
		// listener to ask.
		if (refreshing || listener == null) {
			return;
		}
		refreshing = true;
		showHeader("正在刷新...", (int) (48 * getResources().getDisplayMetrics().density));
		// Scrolls to the top so the refreshing header can be seen.
		setSelection(0);
		listener.onRefresh();
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void showHeader(String text, int height) {
		header.setText(text);
		header.setHeight(height);
		header.setVisibility(VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 48dp in pixels, e.g. 96px at density 2.0; this is the same height that startRefresh
		// gives the header.
		int threshold = (int) (48 * getResources().getDisplayMetrics().density);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY >= 0 && pullRefresh && !refreshing && getFirstVisiblePosition() == 0) {
				// Halving makes the header follow at half speed: at density 2.0, the 96px
				// threshold needs about 192px of finger travel.
				pulled += (int) ((ev.getRawY() - lastY) / 2);
				if (pulled > 0) {
					// The header's height tracks the pull, and its text changes once the pull
					// passes the threshold.
					showHeader(pulled > threshold ? "松开刷新" : "下拉刷新", pulled);
				}
			}
			lastY = ev.getRawY();
			break;
		// UP, CANCEL and any other action end the gesture.
		default:
			lastY = -1;
			// If a refresh is already running, the header is left showing and pulled is not reset.
			if (!refreshing && pulled > threshold) {
				pulled = 0;
				startRefresh();
			} else if (!refreshing) {
				pulled = 0;
				header.setVisibility(GONE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so the footer row itself must be visible: with
		// 20 items the count is 22, and position 21 must be shown.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	private void loadMore() {
		// Scrolling to the bottom and tapping the footer share this check, so only one load-more
		// request is active at a time.
		if (pullLoad && !loading && !refreshing && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}
}
