/*
 * Builds a ViewPager and a dot row in code and keeps them in step. setPages installs an adapter
 * over the data list and rebuilds the dots, and the pager's page-change callback recolours them.
 * Auto-turning is a Runnable reposted on this view while mTurning is set; stopTurning clears the
 * flag and removes it. Each page is made afresh by a Holder from the creator whenever the pager
 * asks for one.
 */
package com.garsano.beenest.general.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garsano.beenest.general.view.convenientbanner.holder.CBViewHolderCreator;
import com.garsano.beenest.general.view.convenientbanner.holder.Holder;
import com.garsano.beenest.general.view.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages, one per data item, each made by a Holder from the creator; dots at the bottom
 * (the two images of setPageIndicator: normal, selected) mark the page shown, startTurning turns
 * the pages by itself, and a tap reports the page's position.
 */
public class ConvenientBanner extends FrameLayout {

	private final ViewPager mViewPager;
	private final LinearLayout mIndicator;
	private final List<ImageView> mPointViews = new ArrayList<ImageView>();
	/**
	 * Starts empty so the adapter count and the dot loop work before setPages is called.
	 */
	private List<?> mDatas = new ArrayList<Object>();
	private CBViewHolderCreator<?> mCreator;
	private Context mContext;
	private int[] mIndicatorIds;
	private OnItemClickListener mOnItemClickListener;
	private long mTurningTime;
	private boolean mTurning;

	private final Runnable mTurn = new Runnable() {
		@Override
		public void run() {
			if (mTurning) {
				if (mDatas.size() > 1) {
					// Wraps to the first page after the last, e.g. with 4 items page 3 goes to 0.
					// With one item or none the page stays put, but the timer keeps reposting.
					mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
				}
				postDelayed(this, mTurningTime);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicator = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// 8 dp above the bottom edge, converted to pixels.
		lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
		addView(mIndicator, lp);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPoint(position);
			}
		});
	}

	public ConvenientBanner setPages(CBViewHolderCreator<?> holderCreator, List<?> datas, Context context) {
		mCreator = holderCreator;
		mDatas = datas;
		mContext = context;
		mViewPager.setAdapter(new BannerAdapter());
		// Rebuilds the dots for the new data count with the images set earlier; if
		// setPageIndicator has not been called yet, no dots are built until it is.
		setPageIndicator(mIndicatorIds);
		return this;
	}

	public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
		mIndicatorIds = pageIndicatorId;
		mIndicator.removeAllViews();
		mPointViews.clear();
		if (pageIndicatorId == null) {
			return this;
		}
		// 3 dp of padding on each side of every dot.
		int margin = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < mDatas.size(); i++) {
			ImageView point = new ImageView(getContext());
			point.setPadding(margin, 0, margin, 0);
			mPointViews.add(point);
			mIndicator.addView(point);
		}
		// Marks the dot of the page currently shown, which is not always the first.
		selectPoint(mViewPager.getCurrentItem());
		return this;
	}

	private void selectPoint(int position) {
		if (mIndicatorIds == null) {
			return;
		}
		for (int i = 0; i < mPointViews.size(); i++) {
			// Index 1 of the image pair is the selected dot and index 0 every other dot.
			mPointViews.get(i).setImageResource(mIndicatorIds[i == position ? 1 : 0]);
		}
	}

	public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
		return this;
	}

	public void notifyDataSetChanged() {
		if (mViewPager.getAdapter() != null) {
			mViewPager.getAdapter().notifyDataSetChanged();
		}
		setPageIndicator(mIndicatorIds);
	}

	public ConvenientBanner startTurning(long autoTurningTime) {
		mTurningTime = autoTurningTime;
		// Clears any pending turn first, so calling startTurning twice does not run two timers.
		stopTurning();
		mTurning = true;
		postDelayed(mTurn, autoTurningTime);
		return this;
	}

	public void stopTurning() {
		mTurning = false;
		removeCallbacks(mTurn);
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reports every page as changed, so notifyDataSetChanged makes the pager destroy and
			// rebuild all pages instead of keeping stale views.
			return POSITION_NONE;
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object instantiateItem(ViewGroup container, final int position) {
			Holder<Object> holder = (Holder<Object>) mCreator.createHolder();
			View view = holder.createView(mContext);
			holder.UpdateUI(mContext, position, mDatas.get(position));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						// The captured position is the data index the page was built for.
						mOnItemClickListener.onItemClick(position);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
