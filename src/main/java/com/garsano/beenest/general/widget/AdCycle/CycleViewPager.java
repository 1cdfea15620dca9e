/*
 * Banner fragment that shows a list of image URLs in a ViewPager, loaded through ImageLoaderMgr.
 * Call setData, setLooping, setAutoPlay and setInterval first, and finishSetup last, after
 * onCreateView has made the pager. Looping is done by giving the adapter many virtual pages that
 * map back onto the real images. Auto-play is a self-reposting Runnable on the pager: it is
 * removed in finishSetup and onDestroyView, so at most one is pending.
 */
package com.garsano.beenest.general.widget.AdCycle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;

import java.util.ArrayList;

/**
 * Banner of the older home page, placed as a fragment in its layout: the images of setData in a pager that
 * can wrap around (setLooping) and turn by itself every interval (setAutoPlay); finishSetup shows them. A tap
 * tells the listener which image it was.
 */
public class CycleViewPager extends Fragment implements Runnable {

	public interface OnPageClickListener {
		void onPageClick(int position, String url);
	}

	private ViewPager pager;
	private ArrayList<String> urls = new ArrayList<String>();
	private OnPageClickListener listener;
	private boolean looping;
	private boolean autoPlay;
	/**
	 * Delay between automatic turns, in milliseconds (postDelayed).
	 */
	private int interval = 5000;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pager = new ViewPager(getActivity());
		return pager;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setData(ArrayList<String> urls, OnPageClickListener listener) {
		// Kept as given, not copied.
		this.urls = urls;
		this.listener = listener;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void finishSetup() {
		pager.setAdapter(new BannerAdapter());
		// Looping starts in the middle of the virtual pages so the user can swipe either way. With
		// 3 images there are 600 pages and the first shown is 300; 300 % 3 = 0 is the first image.
		pager.setCurrentItem(looping && urls.size() > 1 ? urls.size() * 100 : 0);
		// Drops any earlier pending turn, so calling finishSetup again does not start a second
		// chain.
		pager.removeCallbacks(this);
		if (autoPlay) {
			pager.postDelayed(this, interval);
		}
	}

	@Override
	public void run() {
		// Stops reposting when auto-play is off or there is at most one page.
		if (autoPlay && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
			// After the last page this wraps to page 0.
			pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
			pager.postDelayed(this, interval);
		}
	}

	@Override
	public void onDestroyView() {
		// Stops the pending turn once the pager view is gone.
		pager.removeCallbacks(this);
		super.onDestroyView();
	}

	private class BannerAdapter extends PagerAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			// Looping with more than one image gives 200 virtual pages per image; otherwise it is
			// one page per image, and none for an empty list.
			return looping && urls.size() > 1 ? urls.size() * 200 : urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(container.getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The tag is the real image index, so position 301 with 3 images is image 1 and a
			// click reports 1.
			image.setTag(position % urls.size());
			image.setOnClickListener(this);
			ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(urls.get(position % urls.size()), 0), image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			if (listener != null) {
				listener.onPageClick(position, urls.get(position));
			}
		}
	}
}
