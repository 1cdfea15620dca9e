/*
 * Cycles a TextView through a list of strings on a 3000 ms timer driven by one self-reposting
 * Runnable posted on the view. setTipList resets to the first tip and restarts that timer. Window
 * attach and detach start and stop the same Runnable, so it does not run while the view is off its
 * window.
 */
package com.garsano.beenest.general.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of tips one after another, a new one rolling in from below every 3 s;
 * getPosition() is the index of the tip shown.
 */
public class LooperTextView extends TextView {

	private static final long INTERVAL = 3000;
	private List<String> mTipList = new ArrayList<String>();
	private int mPosition;

	/**
	 * Reposts itself on every tick, even with zero or one tip, so a later list change needs no
	 * restart; with 3 tips the index runs 0, 1, 2, 0.
	 */
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			if (mTipList.size() > 1) {
				mPosition = (mPosition + 1) % mTipList.size();
				showTip(true);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public LooperTextView(Context context) {
		super(context);
	}

	public LooperTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTipList(List<String> tipList) {
		// A null list becomes an empty one, so showTip sets empty text instead of indexing into
		// it.
		mTipList = tipList == null ? new ArrayList<String>() : tipList;
		mPosition = 0;
		showTip(false);
		removeCallbacks(mNext);
		postDelayed(mNext, INTERVAL);
	}

	public int getPosition() {
		return mPosition;
	}

	private void showTip(boolean animate) {
		setText(mTipList.isEmpty() ? "" : mTipList.get(mPosition));
		if (animate) {
			AnimationSet in = new AnimationSet(true);
			in.addAnimation(new TranslateAnimation(0, 0, getHeight(), 0));
			in.addAnimation(new AlphaAnimation(0f, 1f));
			in.setDuration(400);
			startAnimation(in);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!mTipList.isEmpty()) {
			removeCallbacks(mNext);
			postDelayed(mNext, INTERVAL);
		}
	}
}
