package com.garsano.beenest.general.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zooming-header list of the "me" tab: general.widget.PullToZoomListView under the names the
 * main version calls (FreshListener, startFresh/stopFresh), which also reports the header's zoom
 * (its height over its rest height) to a ZoomScaleListener.
 */
public class PullToZoomListView extends com.garsano.beenest.general.widget.PullToZoomListView {

	public interface FreshListener {
		void startFlesh();
	}

	public interface ZoomScaleListener {
		void zoomScaleListener(float scale);
	}

	private ZoomScaleListener mZoomScaleListener;
	private int mRestHeight;
	private float mScale = 1f;

	public PullToZoomListView(Context context) {
		super(context);
	}

	public PullToZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adapts FreshListener to the base HeaderListener. A null listener fails only when a refresh
	 * fires.
	 */
	public void setFreshListener(final FreshListener listener) {
		setFreshListener(new HeaderListener() {
			@Override
			public void onRefresh() {
				listener.startFlesh();
			}
		});
	}

	public void setZoomScaleListener(ZoomScaleListener listener) {
		mZoomScaleListener = listener;
	}

	public void startFresh() {
		startRefresh();
	}

	public void stopFresh() {
		stopRefresh();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int height = getHeaderView().getHeight();
		// The rest height is the smallest positive header height seen so far; taller later layouts
		// count as zoom.
		if (height > 0 && (mRestHeight == 0 || height < mRestHeight)) {
			mRestHeight = height;
		}
		if (mRestHeight > 0 && mZoomScaleListener != null) {
			// Header 300 px at rest, pulled to 450 px: scale 1.5. Only changes are reported,
			// starting from 1.
			float scale = height / (float) mRestHeight;
			if (scale != mScale) {
				mScale = scale;
				mZoomScaleListener.zoomScaleListener(scale);
			}
		}
	}
}
